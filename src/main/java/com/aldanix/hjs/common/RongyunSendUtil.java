/*
 * Forwards a batch of chat messages to one conversation and tells the calling screen when every
 * send has ended. forwardMessage stores the batch, the screen and a zero counter in static fields,
 * then hands each message to the batch forwarding helper with one shared callback. Contact cards
 * are rebuilt so that they carry the current user as sender and lose any local portrait path. The
 * callback's success, error and cancel paths each add one to the counter, and notifyIfFinished
 * compares it with the batch size. A new call to forwardMessage overwrites all three static
 * fields.
 */
package com.aldanix.hjs.common;

import android.text.TextUtils;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.activity.ForwardActivity;
import com.aldanix.hjs.activity.ForwardMessageSearchActivity;
import com.aldanix.hjs.activity.GroupListActivity;
import com.aldanix.hjs.activity.SelectFriendsActivity;
import com.aldanix.hjs.model.User;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;

import java.util.List;

/**
 * 聊天 转发消息
 */
public class RongyunSendUtil {
    /**
     * Counts sends that have ended for any reason, not only successful ones.
     */
    public static int count;// 记录完成发送的条数
    public static List<Message> messages;
    public static BaseActivity mActivity;

    public static void forwardMessage(Conversation.ConversationType type, String id, List<Message> msgs, BaseActivity activity) {
        // The counter and the batch are reset here before any send starts, because the callback
        // compares against them. For an empty list no send is made, so no callback runs and
        // sendFinish is not reached.
        count = 0;
        mActivity = activity;
        messages = msgs;
        for (int i = 0; i < msgs.size(); i++) {
            MessageContent content = msgs.get(i).getContent();
            if (content != null) {
                // Clearing the attached user info on the original content means the forwarded copy
                // carries no sender details from the first message.
                content.setUserInfo(null);
            }
            if (content instanceof RichContentMessage) {
                //图文
                Message message = Message.obtain(id, type, content);
                sendMessage(message);
            } else if (content instanceof LocationMessage) {
                //位置
                Message message = Message.obtain(id, type, content);
                sendMessage(message);
            } else if (content instanceof ContactMessage) {
                // 名片
                ContactMessage messageContent = (ContactMessage) content;
                String userPortrait = messageContent.getImgUrl();
                boolean notHttp = TextUtils.isEmpty(userPortrait);
                if (!notHttp) {
                    if (userPortrait.toLowerCase().startsWith("file://")) {
                        notHttp = true;
                    }
                }
                if (notHttp) {
                    userPortrait = null;
                }
                String fromName;
                User user = BaseApplication.getInstance().getCurrentUser();
                if (user != null) {
                    fromName = user.getRealname();
                } else {
                    fromName = "";
                }
                // The card is rebuilt with the current user's id and real name as the sender, or
                // an empty name when no user is logged in. Id, name, job and company are copied
                // from the original card.
                messageContent = ContactMessage.obtain(messageContent.getId(), messageContent.getName(), userPortrait, RongIM.getInstance().getCurrentUserId(), fromName, null, messageContent.getJob(), messageContent.getCompany());
                Message message = Message.obtain(id, type, messageContent);
                sendMessage(message);
            } else {
                //其他消息
                Message message = Message.obtain(id, type, content);
                sendMessage(message);
            }
        }
    }

    /**
     * Shared by every message in a batch. Only the success, error and cancel paths count toward
     * completion. Three messages with two successes and one failure still reach a count of 3 and
     * finish.
     */
    public static IRongCallback.ISendMediaMessageCallback callback = new IRongCallback.ISendMediaMessageCallback() {

        @Override
        public void onAttached(Message message) {
            //消息本地数据库存储成功的回调
            //message 已经被成功插入本地数据库的消息实例。

        }

        @Override
        public void onSuccess(Message message) {
            //消息通过网络发送成功的回调
            //message 发送成功的消息实例。
            count++;
            notifyIfFinished();
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            //消息发送失败的回调
            //message 发送失败的消息实例。
            count++;
            notifyIfFinished();

        }

        @Override
        public void onCanceled(Message message) {
            //消息发送取消的回调
            count++;
            notifyIfFinished();
        }

        @Override
        public void onProgress(Message message, int i) {
            //消息发送进度的回调
        }
    };

    public static void sendMessage(Message message) {
        //交给批量转发助手发送
        BatchForwardHelper.getInstance().batchSendMessage(message, callback);
    }

    private static void notifyIfFinished() {
        // The finish hook runs only on the exact match with the batch size. It is dispatched to
        // whichever of the four forwarding screens started the batch, and any other activity type
        // gets no call.
        if (count == messages.size()) {
            if (mActivity instanceof ForwardActivity) {
                ((ForwardActivity) mActivity).sendFinish();
            } else if (mActivity instanceof ForwardMessageSearchActivity) {
                ((ForwardMessageSearchActivity) mActivity).sendFinish();
            } else if (mActivity instanceof GroupListActivity) {
                ((GroupListActivity) mActivity).sendFinish();
            } else if (mActivity instanceof SelectFriendsActivity) {
                ((SelectFriendsActivity) mActivity).sendFinish();
            }
        }
    }

}
