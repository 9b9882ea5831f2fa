/*
 * Handles the page's cancel call: it dismisses the captcha dialog, records feedback 10015 and
 * reports error 10015 to the dialog's callback.
 */
package com.bratanix;

import com.g.bratanix.jsbridge.BridgeCallback;
import com.g.bratanix.jsbridge.BridgeHandler;
import com.g.bratanix.manager.FeedbackSender;

final class CancelHandler implements BridgeHandler {
    final PicCaptchaManager.CaptchaDialog dialog;

    CancelHandler(PicCaptchaManager.CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handle(String s, BridgeCallback bridgeCallback) {
        try {
            // With no live captcha dialog on the manager the cancel is ignored entirely, so no
            // feedback is stored and no callback fires.
            if (dialog.manager.captchaDialog == null) {
                return;
            }
            dialog.manager.captchaDialog.dismiss();

            FeedbackSender.sendFeedback("10015");
            if (dialog.callback != null) {
                dialog.callback.onError(10015, "");
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
