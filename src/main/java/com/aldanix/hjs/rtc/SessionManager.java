package com.aldanix.hjs.rtc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 音视频会话的本地存储（SharedPreferences）
 */
public class SessionManager {
    private static SharedPreferences preferences;

    public static void initContext(Context context) {
        preferences = context.getSharedPreferences("rtc_session", Context.MODE_PRIVATE);
    }
}
