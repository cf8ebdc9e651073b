package com.norvarel.qu.open.utlis;

import android.os.Build;

import java.io.File;

public class Diagnostic {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su"};

    /**
     * True on a build signed with test keys or when an su binary is present.
     */
    public static boolean isDeviceRoot() {
        String tags = Build.TAGS;
        // Build.TAGS may be null.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // exists() is false both for an absent path and for one the app cannot see.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
