/*
 * Every call looks up the same private preferences file by its fixed name, so all screens share
 * one set of keys. Writes use apply(), so the new value is readable at once from memory while the
 * disk write finishes in the background.
 */
package com.talrivan.lingximusic.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one SharedPreferences file. Missing keys read as "", 0
 * or false.
 */
public class SpUtils {
    private static final String NAME = "lingxi_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Because the default is "", a key that was never written reads the same as one stored as
        // an empty string; callers cannot tell the two apart.
        return sp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
