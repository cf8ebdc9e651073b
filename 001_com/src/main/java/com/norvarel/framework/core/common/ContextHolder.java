package com.norvarel.framework.core.common;

import android.content.Context;

/**
 * Holds the application context, set once by the application at start.
 */
public class ContextHolder {

    /**
     * Null until init runs. It holds the application context, never an Activity, so no screen is
     * kept alive.
     */
    private static Context appContext;

    public static void init(Context context) {
        // An Activity passed in is reduced to its application context.
        appContext = context.getApplicationContext();
    }

    public static Context get() {
        return appContext;
    }
}
