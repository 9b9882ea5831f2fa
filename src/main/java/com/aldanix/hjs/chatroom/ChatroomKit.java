package com.aldanix.hjs.chatroom;

import android.content.Context;

/**
 * 直播聊天室模块，持有应用 Context
 */
public class ChatroomKit {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
