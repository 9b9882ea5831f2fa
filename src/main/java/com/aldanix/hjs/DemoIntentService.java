package com.aldanix.hjs;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.pelvelor.frameWork.util.ThreeLogger;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

/**
 * 接收个推的消息：透传消息到达时记下有新通知（newMsg），并广播 com.aldanix.hjs.msg 让社交页显示提示
 */
public class DemoIntentService extends GTIntentService {
    private static final String TAG = "DemoIntentService";
    private static final String ACTION_MSG = "com.aldanix.hjs.msg";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        ThreeLogger.d(TAG, "clientid: " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        ThreeLogger.d(TAG, "message: " + (payload == null ? "" : new String(payload)));
        ThreeSharedPreferencesUtil.save(context, "newMsg", "1");
        context.sendBroadcast(new Intent(ACTION_MSG).setPackage(context.getPackageName()));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
