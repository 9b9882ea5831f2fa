/*
 * Routes SDK results to the host app through an event bus. sendCodeResult and sendResponse wrap a
 * code in an SdkEvent, add the gyuid once the SDK is bootstrapped, and post it to EventBus2.
 * handleEvent passes an event's GYResponse to the registered GYEventHandler through
 * SdkInitializer.dispatchResponse. When no handler is registered, it sends the response as a
 * broadcast limited to the app's own package instead. Exceptions on both the posting and the
 * delivery side are swallowed.
 */
package com.g.bratanix.manager;

import android.content.Context;
import android.content.Intent;

import com.bratanix.GYResponse;
import com.g.bratanix.event.EventBus2;
import com.g.bratanix.event.EventHandlerSlot;
import com.g.bratanix.event.SdkEvent;
import com.g.bratanix.log.Logger;

public class ResponseDispatcher implements EventBus2.EventListener {

    /**
     * 当前实例
     */
    private static ResponseDispatcher instance;
    /**
     * 监听器数组
     */
    private final EventHandlerSlot[] listeners = {new ResponseEventHandler(this)};

    /**
     * 获取实例
     */
    public static ResponseDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResponseDispatcher.class) {
                if (instance == null) {
                    instance = new ResponseDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 发送结果码消息
     */
    public static void sendCodeResult(int code, String message) {
        try {
            Logger.log("code:" + code + " msg:" + message);
            // Code results are always built as unsuccessful; dispatchResponse resets the flag for
            // most of the codes it handles.
            GYResponse resp = GYResponse.obtain(false, code, message);
            if (GyGlobalConfig.isBootstrapped()) {
                resp.setGyuid(GyGlobalConfig.getGyUid());
            }
            EventBus2.getInstance().post(SdkEvent.of(code, resp));
        } catch (Exception e) {
        }
    }

    /**
     * 消息分发
     */
    public static void sendResponse(GYResponse response) {
        try {
            if (GyGlobalConfig.isBootstrapped()) {
                response.setGyuid(GyGlobalConfig.getGyUid());
            }
            EventBus2.getInstance().post(SdkEvent.of(response.getCode(), response));
        } catch (Exception e) {
        }
    }

    public static void handleEvent(SdkEvent event) {
        new StringBuilder("what:").append(event.what);
        // Without an application context neither delivery path can run, so the event is dropped.
        if (GyGlobalConfig.getAppContext() == null) {
            return;
        }
        if (GyGlobalConfig.getEventHandler() == null) {
            try {
                broadcastResponse(GyGlobalConfig.getAppContext(), (GYResponse) event.payload);
            } catch (Exception e) {
                // If the payload is not a GYResponse the cast fails, and a generic code 10013
                // response is broadcast instead.
                GYResponse resp = GYResponse.obtain(false, 10013, "未知错误");
                broadcastResponse(GyGlobalConfig.getAppContext(), resp);
            }
            return;
        }
        SdkInitializer.getInstance().dispatchResponse(
            GyGlobalConfig.getAppContext(), (GYResponse) event.payload, GyGlobalConfig.getEventHandler());
        return;
    }

    private static void broadcastResponse(Context context, GYResponse response) {
        if (context == null) {
            return;
        }
        try {
            // The action is a fixed prefix plus the gy id, and setPackage keeps the broadcast
            // inside the host app's own package.
            Intent intent = new Intent("com.getui.gy.action." + GyGlobalConfig.getGyId());
            intent.putExtra("response", response);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e1) {
        }
    }

    @Override
    public final EventHandlerSlot[] getListeners() {
        return listeners;
    }
}
