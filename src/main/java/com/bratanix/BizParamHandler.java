/*
 * Hands the dialog's bizParam to the page on its getVCode bridge call, then blanks the field so
 * the value is delivered at most once.
 */
package com.bratanix;

import android.text.TextUtils;

import com.g.bratanix.jsbridge.BridgeCallback;
import com.g.bratanix.jsbridge.BridgeHandler;

final class BizParamHandler implements BridgeHandler {

    final PicCaptchaManager.CaptchaDialog dialog;

    BizParamHandler(PicCaptchaManager.CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handle(final String data, final BridgeCallback bridgeCallback) {
        try {
            // When bizParam is null or empty no response is sent at all, so a second getVCode call
            // gets nothing back.
            if (!TextUtils.isEmpty(dialog.bizParam)) {
                //回调传入的bizParam
                bridgeCallback.respond(dialog.bizParam);
                //阅后即焚
                dialog.bizParam = "";
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
