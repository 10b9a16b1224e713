/*
 * Stores and reads single values in the preference file named by SharedPrefConstant.PREF_NAME,
 * choosing the typed put or get by the runtime type of the value or of the default. The default
 * given to get decides how a key is read, so it must have the type the key was written with. For
 * example, a key stored as Integer and read with a String default makes getString throw
 * ClassCastException.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvavik.citycomm.jilin.tools.SharedPrefConstant;

/**
 * 偏好读写（与 SharedPrefOperation 同一个文件）。按值的类型存取：String、Integer、Long、Float、Boolean
 * 原样保存，其他类型（如 Double）保存为 toString()，读时按默认值的类型取。
 */
public class PreferencesUtil {

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SharedPrefConstant.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Null ends up here as putString(key, null), which SharedPreferences treats as
            // removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes to disk in the background, and the new value is visible to get at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSharedPreferences(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A String, Double or null default reads the key as a string. For example, a Double
        // default of 1.5 returns "1.5" when the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
