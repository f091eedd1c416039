/*
 * Parses a JSON string into an instance of the given class with Gson.
 */
package com.jalvavik.shop.utils;

import com.google.gson.Gson;

public class GsonFormatUtil {

    /**
     * JSON 转对象
     */
    public static <T> T getBean(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
