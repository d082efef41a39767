package com.mm.michat.utils;

import com.google.gson.Gson;

/**
 * Shared Gson parsing.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        return gson.fromJson(jsonData, type);
    }
}
