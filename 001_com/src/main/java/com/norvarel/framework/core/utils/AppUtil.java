package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norvarel.framework.core.common.ContextHolder;
import com.norvarel.game.common.config.AppConfig;

/**
 * The running app's version and distribution channel.
 */
public class AppUtil {

    /**
     * The app's version name, "" when unknown.
     */
    public static String getVersionName() {
        // Before ContextHolder.init has run there is no context, and the answer is "".
        Context context = ContextHolder.get();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be unset in the manifest; callers always get a String.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The distribution channel (dtu) from the manifest meta-data "dtu", "" when absent.
     */
    public static String getDtu(Context context) {
        // The key is the manifest meta-data name; the value comes back as AppConfig reads it.
        return AppConfig.getString(context, "dtu");
    }
}
