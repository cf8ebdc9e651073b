/*
 * Wraps one shared Gson instance: toJson maps null to null, and both fromJson forms go through the
 * Type overload, which turns any parse failure into null.
 */
package com.norvarel.framework.core.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson helpers; a blank or malformed string reads as null.
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return object == null ? null : GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return fromJson(json, (Type) classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        // Catching Exception makes a syntax error, or JSON whose shape doesn't fit typeOfT, come
        // back as null, so every caller must null-check the result.
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
    }
}
