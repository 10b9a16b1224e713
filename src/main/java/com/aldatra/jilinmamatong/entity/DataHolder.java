package com.aldatra.jilinmamatong.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store for objects handed from one screen to the next (for example "face_info").
 * Values stay until they are replaced; getData returns null for a key never set.
 */
public class DataHolder {

    private static final Map<String, Object> DATA = new HashMap<>();

    public static void setData(String key, Object value) {
        DATA.put(key, value);
    }

    public static Object getData(String key) {
        return DATA.get(key);
    }
}
