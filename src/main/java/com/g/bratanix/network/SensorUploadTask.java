package com.g.bratanix.network;

import android.content.Context;
import android.hardware.SensorManager;

import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.request.RequestSender;

import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Ends the sensor sampling started at registration and uploads the samples.
 */
public final class SensorUploadTask extends TimerTask {
    final RequestSender sender;

    public SensorUploadTask(RequestSender sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        try {
            Context context = GyGlobalConfig.getAppContext();
            sender.stopSensor((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
            JSONObject body = new JSONObject();
            body.put("sensor", new JSONObject(sender.getSensorInfo()));
            sender.send(body.toString(), null);
        } catch (Throwable ignored) {
        }
    }
}
