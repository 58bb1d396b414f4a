/*
 * Stores and reads single values in one private preferences file. put picks the editor method from
 * the value's runtime type, and get picks the getter from the default's type, so a key must be
 * read with a default of the type it was put with.
 */
package com.renrebex.grandroutes.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in the preferences file "share_data"; the type follows the default or the value given
 * (Integer, Boolean, else String).
 */
public class SharedPreferencesUtils {
    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type is kept as its String.valueOf text, so put(ctx, "k", 5L) stores "5".
            editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously and returns only when done.
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
