/*
 * Reads and writes booleans in the "config" preferences file. MainActivity and SplashActivity keep
 * id and token in that same file, so new keys must not reuse those names.
 */
package com.galvovex.chat.app.utils;

import android.content.Context;

/**
 * On/off flags stored in the "config" preferences.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "config";

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a getBoolean right
        // after sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
