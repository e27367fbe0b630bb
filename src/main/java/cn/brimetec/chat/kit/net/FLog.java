/*
 * Static helpers that write messages to Android's log under one shared tag, with one method per
 * priority level.
 */
package cn.brimetec.chat.kit.net;

import android.util.Log;

public class FLog {
    /**
     * Every forwarded message carries this tag, so filtering logcat by it shows all output from
     * these helpers.
     */
    private static final String COMMON_TAG = "DF";

    public static void re(String message) {
        Log.e(COMMON_TAG, message);
    }

    public static void rw(String message) {
        Log.w(COMMON_TAG, message);
    }

    public static void ri(String message) {
        Log.i(COMMON_TAG, message);
    }

    public static void rd(String message) {
        Log.d(COMMON_TAG, message);
    }

    // The short-named variants are intentionally no-ops.
    public static void d(String message) {
    }

    public static void e(String message) {
    }

    public static void i(String message) {
    }

    public static void w(String message) {
    }
}
