/*
 * Runs when the page reports ready: it tells the callback with a success response coded 10016,
 * makes the hidden captcha dialog visible and stops the 15-second timeout.
 */
package com.bratanix;

import com.g.bratanix.jsbridge.BridgeCallback;
import com.g.bratanix.jsbridge.BridgeHandler;

final class PicReadyHandler implements BridgeHandler {

    final PicCaptchaManager.CaptchaDialog dialog;

    PicReadyHandler(PicCaptchaManager.CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handle(final String s, final BridgeCallback bridgeCallback) {
        try {
            if (dialog.callback != null) {
                // Notifying first lets CaptchaCallback close the loading dialog before the captcha
                // appears.
                dialog.callback.onPicReady(GYResponse.obtain(true, 10016, "动画验证码准备工作完成"));
            }
            dialog.manager.captchaDialog.show();
            //取消超时倒计时
            dialog.manager.timeoutTimer.cancel();
        } catch (Exception e) {
            e.toString();
        }
    }
}
