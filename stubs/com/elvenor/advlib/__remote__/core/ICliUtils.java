package com.elvenor.advlib.__remote__.core;

import android.content.Context;

/**
 * Stand-in for the CPC ad library's remote core utilities: only the application context lookup.
 */
public class ICliUtils {

    public static class ContextUtil {

        /**
         * The running application, found without a set-up call.
         */
        public static Context getAppContext() {
            try {
                return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no running application", e);
            }
        }
    }
}
