package com.elvenor.advlib.__remote__.framework.Ch4omeFw;

/**
 * Stand-in for the CPC ad library's in-app browser interface (its remote core's ICh4omeLike).
 * The app only passes null for it, so it has no members here.
 */
public interface ICh4omeLike {
}
