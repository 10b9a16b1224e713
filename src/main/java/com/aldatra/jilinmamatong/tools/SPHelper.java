/*
 * Wraps one private SharedPreferences file, reached through JieApplication's instance or a given
 * context. get and put choose the typed accessor from the runtime type of the value. saveObject
 * and getObject store any object as a JSON envelope holding its class name, the class of its first
 * non-null element when it is a collection, and its Gson form, and they use those names to rebuild
 * it.
 */
package com.aldatra.jilinmamatong.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldatra.jilinmamatong.JieApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * 本地存储：一个 SharedPreferences 文件。
 * 对象以 JSON 保存（Gson），并记下类名（列表还记下元素类名），取出时还原为同样的类型。
 */
public class SPHelper {

    private static final String SP_NAME = "jilinmamatong";
    private static final String KEY_CLASS = "class";
    private static final String KEY_ELEMENT = "element";
    private static final String KEY_VALUE = "value";

    private static final Gson GSON = new Gson();

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(JieApplication.instance());
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    /**
     * 按默认值的类型（Integer/String/Boolean/Long/Float）取值
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences sp = sp();
        Object value;
        // The default's type decides which getter runs, and a key stored with a different type
        // makes SharedPreferences throw ClassCastException. Any other default, including null,
        // reads a String.
        if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, so readers see the new value at once, but it may
        // not be saved yet if the process dies.
        editor.apply();
    }

    /**
     * 保存对象（null 则删除）
     */
    public static void saveObject(String key, Object object) {
        if (object == null) {
            sp().edit().remove(key).apply();
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty(KEY_CLASS, object.getClass().getName());
        if (object instanceof Collection) {
            // Only the first non-null element names the element class, so an empty or all-null
            // collection gets no element entry.
            for (Object element : (Collection<?>) object) {
                if (element != null) {
                    json.addProperty(KEY_ELEMENT, element.getClass().getName());
                    break;
                }
            }
        }
        json.add(KEY_VALUE, GSON.toJsonTree(object));
        sp().edit().putString(key, json.toString()).apply();
    }

    /**
     * 取出对象，列表为 ArrayList；没有或无法还原时返回 null
     */
    public static Object getObject(String key) {
        String text = sp().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            Class<?> cls = Class.forName(json.get(KEY_CLASS).getAsString());
            Type type = cls;
            // Any saved collection comes back as a List of the recorded element class, which Gson
            // builds as an ArrayList; with no element entry, the elements are read as plain
            // Object.
            if (Collection.class.isAssignableFrom(cls)) {
                Class<?> elementClass = json.has(KEY_ELEMENT)
                        ? Class.forName(json.get(KEY_ELEMENT).getAsString()) : Object.class;
                type = TypeToken.getParameterized(List.class, elementClass).getType();
            }
            return GSON.fromJson(json.get(KEY_VALUE), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
