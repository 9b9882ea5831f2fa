package com.g.bratanix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.g.bratanix.task.TaskExecutor;
import com.g.bratanix.manager.GyGlobalConfig;

/**
 * CidReceiver作用：接收推送服务下发的cid.
 *
 */

public final class CidReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String cid;
        try {
            Bundle bundle = intent.getExtras();
            switch (bundle.getInt("action")) {
                case 10002:
                    cid = bundle.getString("clientid");
                    break;
                default:
                    cid = null;
                    break;
            }
            new StringBuilder("CidReceiver cid:").append(cid).append("   GYRuntimeInfo.cid:").append(GyGlobalConfig.cid);
            if (!cid.equals(GyGlobalConfig.cid)) {
                GyGlobalConfig.setCid(cid);
                TaskExecutor.init();
                TaskExecutor.execute(new CidReceiverTask(this));
            }
        } catch (Throwable e) {
        }
    }
}
