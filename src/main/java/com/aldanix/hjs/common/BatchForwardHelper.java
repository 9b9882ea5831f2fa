package com.aldanix.hjs.common;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

/**
 * 批量转发：消息排队，每隔一段时间发出一条，避免短时间内发送过多
 */
public class BatchForwardHelper {
    private static final long INTERVAL_MS = 300;
    private static final BatchForwardHelper instance = new BatchForwardHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Message> queue = new LinkedList<>();
    private final LinkedList<IRongCallback.ISendMediaMessageCallback> callbacks = new LinkedList<>();
    private boolean sending;

    private final Runnable sendNext = new Runnable() {
        @Override
        public void run() {
            if (queue.isEmpty()) {
                sending = false;
                return;
            }
            Message message = queue.poll();
            IRongCallback.ISendMediaMessageCallback callback = callbacks.poll();
            if (message.getContent() instanceof ImageMessage || message.getContent() instanceof SightMessage) {
                RongIM.getInstance().sendMediaMessage(message, null, null, callback);
            } else {
                RongIM.getInstance().sendMessage(message, null, null, callback);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static BatchForwardHelper getInstance() {
        return instance;
    }

    public void batchSendMessage(final Message message, final IRongCallback.ISendMediaMessageCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                queue.add(message);
                callbacks.add(callback);
                if (!sending) {
                    sending = true;
                    sendNext.run();
                }
            }
        });
    }
}
