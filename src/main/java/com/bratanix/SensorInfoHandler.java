/*
 * Answers the page's getSensorInfo call with the sensor data string RequestSender currently holds;
 * if that throws, the page gets no response.
 */
package com.bratanix;

import com.g.bratanix.jsbridge.BridgeCallback;
import com.g.bratanix.jsbridge.BridgeHandler;
import com.g.bratanix.request.RequestSender;

final class SensorInfoHandler implements BridgeHandler {

    final PicCaptchaManager.CaptchaDialog dialog;

    SensorInfoHandler(PicCaptchaManager.CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handle(final String s, final BridgeCallback bridgeCallback) {
        try {
            bridgeCallback.respond(RequestSender.getInstance().getSensorInfo());
        } catch (Exception e) {
            e.toString();
        }
    }
}
