/*
 * Wraps two SharedPreferences files of the App instance. hxq_sp, private, serves the typed reads
 * and writes, and hxq_sp_process serves strings read across processes. Each call looks the file up
 * again through App.getInstance(), so every method depends on that returning the application. All
 * writes use apply.
 */
package com.selmemex.hxqclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmemex.hxqclient.App;

/**
 * The app's preferences (see SpKey), plus a second file opened for several processes
 * (getStringProcess/putStringProcess).
 */
public class SpUtil {
    private static final String FILE_NAME = "hxq_sp";
    private static final String PROCESS_FILE_NAME = "hxq_sp_process";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences processSp() {
        // MODE_MULTI_PROCESS makes getSharedPreferences check the file on disk for changes made by
        // another process even when it is already loaded; the mode is deprecated, hence the
        // suppression.
        return App.getInstance().getSharedPreferences(PROCESS_FILE_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * Throws ClassCastException when put stored the key as another type, such as an Integer.
     */
    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float under its own type; anything else as its
     * text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type goes through toString, so a Double 1.5 is stored as "1.5"; putString
            // with null removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after put sees the new value.
        editor.apply();
    }

    /**
     * All removals share one editor and are applied together; with no keys the apply changes
     * nothing.
     */
    public static void remove(String... keys) {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static String getStringProcess(String key, String defValue) {
        return processSp().getString(key, defValue);
    }

    public static void putStringProcess(String key, String value) {
        processSp().edit().putString(key, value).apply();
    }
}
