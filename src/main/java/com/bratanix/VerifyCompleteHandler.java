/*
 * Turns the page's vertifyComplete result into a captcha success callback. Only result 20000
 * counts: it produces a success response with code 27001, the page's msg and the validate token
 * from data, plus the gyuid once bootstrapped. Any other result, including the -1 default for a
 * missing field, is ignored.
 */
package com.bratanix;

import com.g.bratanix.jsbridge.BridgeCallback;
import com.g.bratanix.jsbridge.BridgeHandler;
import com.g.bratanix.manager.GyGlobalConfig;

import org.json.JSONObject;

final class VerifyCompleteHandler implements BridgeHandler {

    final PicCaptchaManager.CaptchaDialog dialog;

    VerifyCompleteHandler(PicCaptchaManager.CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handle(final String s, final BridgeCallback bridgeCallback) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            int result = jsonObject.optInt("result", -1);
            String message = jsonObject.optString("msg", "");
            JSONObject retData = jsonObject.optJSONObject("data");
            String validate = retData.optString("validate", "");
            if (result == 20000) {
                if (dialog.callback != null) {
                    GYResponse resp = GYResponse.obtain(true, 27001, message);
                    resp.setValidate(validate);
                    if (GyGlobalConfig.isBootstrapped()) {
                        resp.setGyuid(GyGlobalConfig.getGyUid());
                    }
                    dialog.callback.onSuccess(resp);
                }
                // When the callback holds this manager, CaptchaCallback.onSuccess has already
                // dismissed and cleared captchaDialog, so this returns early; the dismiss below
                // runs only when there was no callback or it held no manager.
                if (dialog.manager.captchaDialog == null) {
                    return;
                }
                dialog.manager.captchaDialog.dismiss();
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
