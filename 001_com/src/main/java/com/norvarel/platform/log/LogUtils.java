/*
 * Writes debug lines to the Android log under the fixed tag "platform".
 */
package com.norvarel.platform.log;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "platform";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
