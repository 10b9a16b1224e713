/*
 * Wraps one Gson instance in a singleton that is created on first use.
 */
package com.lanvavik.citycomm.jilin.utils;

import com.google.gson.Gson;

/**
 * JSON 转对象。
 */
public class GsonParseUtil {

    private static GsonParseUtil instance;

    private final Gson gson = new Gson();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized GsonParseUtil getInstance() {
        if (instance == null) {
            instance = new GsonParseUtil();
        }
        return instance;
    }

    public <T> T parseToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
