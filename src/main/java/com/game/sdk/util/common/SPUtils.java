/*
 * Writes and reads single SharedPreferences values in a named private file. The typed put or get
 * is chosen from the runtime class of the value, or of the default value when reading.
 */
package com.game.sdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，按值（或默认值）的类型选择String/Integer/Boolean/Float/Long
 */
public class SPUtils {

    /**
     * A value of any other type, or a null value, matches no branch. Nothing is written, but the
     * empty edit is still committed.
     */
    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously before it returns; its success flag is ignored here.
        editor.commit();
    }

    /**
     * The type comes from defaultValue, so reading a key stored as an Integer needs an Integer
     * default. A stored value of another type makes SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default, or one of an unsupported type, is returned unchanged without reading the
        // file.
        return defaultValue;
    }

}
