package com.aldanix.hjs.rongyun.server.utils;

import android.content.Context;

import com.pelvelor.frameWork.util.ThreeToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 会话设置：消息免打扰、置顶
 */
public class OperationRong {

    /**
     * @param disturb true 免打扰，false 接收提醒
     */
    public static void setConverstionNotif(final Context context, Conversation.ConversationType type, String targetId,
                                           boolean disturb) {
        Conversation.ConversationNotificationStatus status = disturb
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, status,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        ThreeToastUtil.showShortToast(context, "设置成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ThreeToastUtil.showShortToast(context, "设置失败");
                    }
                });
    }

    public static void setConversationTop(final Context context, Conversation.ConversationType type, String targetId,
                                          boolean top) {
        RongIM.getInstance().setConversationToTop(type, targetId, top, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                ThreeToastUtil.showShortToast(context, "设置成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ThreeToastUtil.showShortToast(context, "设置失败");
            }
        });
    }
}
