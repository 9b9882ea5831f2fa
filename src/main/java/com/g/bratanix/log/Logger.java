package com.g.bratanix.log;

import android.util.Log;

/**
 * The SDK's log, written only in debug mode (GYManager.setDebug).
 */
public final class Logger {
    private static final String TAG = "GY";
    private static volatile boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logTagged(String tag, String msg) {
        if (enabled) {
            Log.d(TAG, tag + "|" + msg);
        }
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.w(TAG, tag + "|" + msg, t);
        }
    }
}
