package com.norvarel.game.common.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's fixed settings, and the ones the manifest's meta-data gives.
 */
public class AppConfig {

    public static final String APP_ID = "words";

    /**
     * The manifest meta-data value under key, "" when absent.
     */
    public static String getString(Context context, String key) {
        try {
            // Without GET_META_DATA, info.metaData stays null and every key reads as absent.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Non-string values such as ints or booleans come back as text, so 1 reads as "1".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
