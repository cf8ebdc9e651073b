package com.inno.innosdk.pb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * Stand-in for the device-token SDK: a device id made once and kept on the device (tuid), and a
 * device token built from it and the device model (info).
 */
public class InnoMain {

    private static final String PREFS = "inno_device";

    public static String loadTuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String tuid = prefs.getString("tuid", null);
        if (tuid == null) {
            tuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("tuid", tuid).apply();
        }
        return tuid;
    }

    public static String loadInfo(Context context) {
        return loadTuid(context) + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
    }
}
