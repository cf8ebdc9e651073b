package com.bytedance.sdk.openadsdk.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bytedance.sdk.openadsdk.d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad SDK's shared state: the app context and app id it was started with, and
 * the dislike reasons the ad service sends with every ad.
 */
public class m {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static Context context;
    static String appId;

    public static List<d> dislikeReasons = Arrays.asList(
            new d("1", "Not interested", null),
            new d("2", "Seen it too often", null),
            new d("3", "Block", Arrays.asList(new d("3:1", "This advertiser", null),
                    new d("3:2", "Ads like this", null))));

    public static Context a() {
        return context;
    }

    public static void init(Context appContext, String id) {
        context = appContext;
        appId = id;
    }

    /** From an activity, asks for the runtime permissions the SDK uses that are not granted. */
    public static void requestPermissions(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), 1);
        }
    }
}
