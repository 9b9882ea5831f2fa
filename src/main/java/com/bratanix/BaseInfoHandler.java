/*
 * Answers the page's getBaseInfo bridge call with a JSON string built from GyGlobalConfig: the
 * gyuid, the app secret under the key businessId, and the gy id under appid.
 */
package com.bratanix;

import com.g.bratanix.jsbridge.BridgeCallback;
import com.g.bratanix.jsbridge.BridgeHandler;
import com.g.bratanix.manager.GyGlobalConfig;

import org.json.JSONObject;

final class BaseInfoHandler implements BridgeHandler {

    final PicCaptchaManager.CaptchaDialog dialog;

    BaseInfoHandler(PicCaptchaManager.CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handle(final String s, final BridgeCallback bridgeCallback) {
        try {
            JSONObject js = new JSONObject();
            js.put("gyuid", GyGlobalConfig.getGyUid());
            js.put("businessId", GyGlobalConfig.getAppSecret());
            js.put("appid", GyGlobalConfig.getGyId());
            //返回基础信息
            bridgeCallback.respond(js.toString());
        } catch (Exception e) {
            // If building the JSON or responding throws, the call ends here and the page gets no
            // response.
            e.toString();
        }
    }
}
