/*
 * Wraps one private SharedPreferences file named by FILE_NAME. Each instance opens that file from
 * the Context it is given, so instances built in different places share the same data. Writes use
 * apply(), which updates memory at once and writes to disk in the background. Getters return the
 * given default when the key is absent, and the one-argument getBoolean defaults to false.
 */
package com.jalvavik.bdsh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的 SharedPreferences 读写
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "o2obdsh";

    private SharedPreferences sharedPreferences;

    public SharePreferenceUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // SharedPreferences throws ClassCastException if the key was stored with another type.
        return sharedPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
