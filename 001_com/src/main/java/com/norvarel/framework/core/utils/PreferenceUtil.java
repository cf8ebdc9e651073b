/*
 * Reads and writes string values in one private SharedPreferences file named by NAME; each call
 * looks the file up again through the given context.
 */
package com.norvarel.framework.core.utils;

import android.content.Context;

/**
 * The app's shared preferences, one file.
 */
public class PreferenceUtil {

    private static final String NAME = "app_preferences";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putObject(Context context, String key, Object value) {
        // String.valueOf stores a null value as the text "null"; apply() writes to disk
        // asynchronously.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
    }
}
