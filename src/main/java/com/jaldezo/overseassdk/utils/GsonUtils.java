/*
 * Shares one Gson instance for turning objects into JSON and back, including generic types built
 * by getType for use with the Type overload of fromJson.
 */
package com.jaldezo.overseassdk.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Null or empty text gives null. */
    public static <T> T fromJson(String json, Class<T> type) {
        return json == null || json.isEmpty() ? null : GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        // Unlike the Class overload, null or empty text is not checked here.
        return GSON.fromJson(json, type);
    }

    /** The type raw&lt;args&gt;, e.g. BaseResultBean&lt;UserBean&gt;. */
    public static Type getType(Class<?> raw, Type[] args) {
        return TypeToken.getParameterized(raw, args).getType();
    }
}
