package com.g.bratanix.receiver;

import com.g.bratanix.request.RequestSender;

/**
 * 只在cid改变的时候，才会触发task
 *
 */

final class CidReceiverTask implements Runnable {
    final CidReceiver receiver;

    CidReceiverTask(CidReceiver cidReceiver) {
        this.receiver = cidReceiver;
    }

    @Override
    public final void run() {
        RequestSender.getInstance().refresh();
    }
}
