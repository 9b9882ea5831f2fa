package com.pelvelor.frameWork.util;

import android.content.Context;

/**
 * 简单键值存储
 */
public class ThreeSharedPreferencesUtil {
    private static final String NAME = "three_preferences";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
