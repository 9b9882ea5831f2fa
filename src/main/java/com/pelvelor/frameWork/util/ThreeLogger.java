package com.pelvelor.frameWork.util;

import android.util.Log;

import com.pelvelor.ThreeConfig;

/**
 * 日志工具，受 ThreeConfig.LOG 控制
 */
public class ThreeLogger {
    public static void v(String tag, String msg) {
        if (ThreeConfig.LOG) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (ThreeConfig.LOG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (ThreeConfig.LOG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (ThreeConfig.LOG) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (ThreeConfig.LOG) Log.e(tag, String.valueOf(msg));
    }

    public static void println(Object msg) {
        if (ThreeConfig.LOG) System.out.println(msg);
    }
}
