package com.norvarel.framework.core.common;

import android.content.Context;

/**
 * Holds the application context, set once by the application at start.
 */
public class b {

    private static Context a;

    public static void a(Context context) {
        a = context.getApplicationContext();
    }

    public static Context a() {
        return a;
    }
}
