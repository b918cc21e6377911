/*
 * Parses JSON text into an instance of a given class with one shared Gson instance, logging and
 * returning null when parsing fails.
 */
package com.fenrevo.iotvideo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 与实体的转换
 */
public final class JSONUtils {
    private static final String TAG = "JSONUtils";
    private static final Gson GSON = new Gson();

    private JSONUtils() {
    }

    /**
     * @return 解析得到的实体，json 为空或格式不符时为 null
     */
    public static <T> T JsonToEntity(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtils.e(TAG, "JsonToEntity exception:" + e.getMessage());
            return null;
        }
    }
}
