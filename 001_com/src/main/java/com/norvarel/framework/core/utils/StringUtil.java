/*
 * Null-safe emptiness check; a string of only whitespace counts as not empty.
 */
package com.norvarel.framework.core.utils;

public class StringUtil {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
