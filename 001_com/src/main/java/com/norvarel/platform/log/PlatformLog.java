/*
 * Thin wrappers over android.util.Log: debug, info and error map to Log.d, Log.i and Log.e with
 * the caller's tag.
 */
package com.norvarel.platform.log;

import android.util.Log;

/**
 * Tagged log lines at a given level.
 */
public class PlatformLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
