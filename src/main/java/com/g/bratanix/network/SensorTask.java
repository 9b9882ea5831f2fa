package com.g.bratanix.network;

import android.hardware.SensorManager;

import com.g.bratanix.request.RequestSender;

import java.util.TimerTask;

/**
 * Ends the sensor sampling the captcha page asked for.
 */
public final class SensorTask extends TimerTask {
    final RequestSender sender;
    final SensorManager sensorManager;

    public SensorTask(RequestSender sender, SensorManager sensorManager) {
        this.sender = sender;
        this.sensorManager = sensorManager;
    }

    @Override
    public final void run() {
        sender.stopSensor(sensorManager);
    }
}
