/*
 * Records a feedback action locally: it builds an ActionPayload tagged feedback with the given
 * actionId, the gy id and the current time in milliseconds, then saves its JSON in the action
 * store under that timestamp.
 */
package com.g.bratanix.manager;

import com.g.bratanix.action.ActionPayload;
import com.g.bratanix.database.ConfigManager;

public final class FeedbackSender {

    /**
     * 反馈
     *
     * @param action 反馈的actionId
     */
    public static void sendFeedback(String action) {
        String appid = GyGlobalConfig.getGyId();
        ActionPayload payload = new ActionPayload();
        payload.action = "feedback";
        payload.actionId = action;
        payload.appId = appid;
        payload.ext = null;
        payload.timestamp = String.valueOf(System.currentTimeMillis());
        new StringBuilder("feedback:").append(payload.toJson().toString());
        ConfigManager.getInstance().getActionStore().saveKeyValue(payload.timestamp, payload.toJson().toString());
        return;
    }
}
