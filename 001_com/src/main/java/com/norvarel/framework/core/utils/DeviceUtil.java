/*
 * Reads the OS release and the device model from Build, giving "" instead of null so callers need
 * no null check.
 */
package com.norvarel.framework.core.utils;

import android.os.Build;

/**
 * The device's system version and model.
 */
public class DeviceUtil {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
