package com.qtt.perfmonitor.trace.core;

/**
 * Stand-in for the tracing library's MethodBeat: the instrumented code marks each method's entry
 * (i) and exit (o) with its id. Tracing is not part of this build, so the marks do nothing.
 */
public class MethodBeat {

    public static void i(int id) {
    }

    public static void o(int id) {
    }
}
