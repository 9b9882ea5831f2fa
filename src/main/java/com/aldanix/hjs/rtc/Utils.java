package com.aldanix.hjs.rtc;

import android.content.Context;

/**
 * 音视频模块持有的应用 Context
 */
public class Utils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
