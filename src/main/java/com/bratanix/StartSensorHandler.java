/*
 * Starts sensor collection for the page's startCatchSensor call. RequestSender registers with the
 * system SensorManager at normal rate, and a SensorTask is scheduled on a new Timer after the
 * number of milliseconds given in the request's time field. The page is answered with a JSON
 * object whose success value is the string true or false.
 */
package com.bratanix;

import android.content.Context;
import android.hardware.SensorManager;

import com.g.bratanix.jsbridge.BridgeCallback;
import com.g.bratanix.jsbridge.BridgeHandler;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.request.RequestSender;
import com.g.bratanix.network.SensorTask;

import java.util.Timer;

import org.json.JSONObject;

final class StartSensorHandler implements BridgeHandler {

    final PicCaptchaManager.CaptchaDialog dialog;

    StartSensorHandler(PicCaptchaManager.CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handle(String s, BridgeCallback bridgeCallback) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optInt returns 0 when time is missing, so in that case the SensorTask is scheduled
            // to run at once.
            int time = jsonObject.optInt("time");
            RequestSender requestSender = RequestSender.getInstance();
            // Failures inside this block are swallowed and still answered with success true,
            // including a negative time, which Timer.schedule rejects. Only an unparsable request
            // body reaches the outer catch and gets a false answer with the exception text.
            try {
                SensorManager sensorManager = null;
                sensorManager = (SensorManager) GyGlobalConfig.getAppContext()
                        .getSystemService(Context.SENSOR_SERVICE);
                requestSender.startSensor(sensorManager, SensorManager.SENSOR_DELAY_NORMAL);
                SensorTask task = new SensorTask(requestSender, sensorManager);
                Timer sensorTimer = new Timer();
                sensorTimer.schedule(task, time);
            } catch (Exception e) {
                e.toString();
            }
            //返回js
            JSONObject responseJson = new JSONObject();
            responseJson.put("success", "true");
            bridgeCallback.respond(responseJson.toString());
        } catch (Exception e) {
            e.toString();
            //返回js
            try {
                JSONObject responseJson = new JSONObject();
                responseJson.put("success", "false");
                responseJson.put("message", e.toString());
                bridgeCallback.respond(responseJson.toString());
            } catch (Exception e1) {
                e1.toString();
            }
        }
    }
}
