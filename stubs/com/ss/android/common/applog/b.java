package com.ss.android.common.applog;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK: it keeps the signed-in user id (null when signed out) and records
 * each event with it. Events go to the log here instead of the analytics service.
 */
public class b {

    private static String userId;

    public static void a(String id) {
        userId = id;
    }

    public static void a(String event, Map<String, Object> params) {
        Log.i("applog", "event=" + event + " user=" + userId + " params=" + params);
    }
}
