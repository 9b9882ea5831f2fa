package com.g.bratanix.network;

import android.text.TextUtils;

import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.network.callback.RegisterHandler;
import com.g.bratanix.request.RequestSender;

import java.util.TimerTask;

/**
 * Runs every 25 s while the device has no gyuid: registers, and stops once one is known.
 */
public final class HeartbeatTask extends TimerTask {
    final RequestSender sender;

    public HeartbeatTask(RequestSender sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(GyGlobalConfig.getGyUid())) {
            sender.register(new RegisterHandler());
        } else {
            sender.start();
        }
    }
}
