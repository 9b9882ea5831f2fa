package com.g.bratanix.network;

import com.bratanix.GYResponse;
import com.bratanix.GyCallBack;
import com.g.bratanix.carrierauth.LogReporter;
import com.g.bratanix.database.ConfigManager;
import com.g.bratanix.database.ListDao;
import com.g.bratanix.request.RequestSender;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads what earlier runs left: the logs that failed to go and the recorded actions.
 */
public final class RequestTask implements Runnable {
    final RequestSender sender;

    public RequestTask(RequestSender sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        try {
            LogReporter.uploadPending(ConfigManager.getInstance().getLogDao().getAllLogs());
            final ListDao actions = ConfigManager.getInstance().getActionStore();
            List<String> pending = actions.getAllValues();
            if (pending.isEmpty()) {
                return;
            }
            JSONArray array = new JSONArray();
            for (String action : pending) {
                array.put(new JSONObject(action));
            }
            JSONObject body = new JSONObject();
            body.put("actions", array);
            sender.send(body.toString(), new GyCallBack() {
                @Override
                public void onSuccess(GYResponse response) {
                    actions.clearAll();
                }

                @Override
                public void onFailed(GYResponse response) {
                }
            });
        } catch (Throwable ignored) {
        }
    }
}
