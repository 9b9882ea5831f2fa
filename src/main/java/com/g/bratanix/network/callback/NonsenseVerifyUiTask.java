package com.g.bratanix.network.callback;

import android.text.TextUtils;

import com.bratanix.CaptchaCallback;
import com.bratanix.GYResponse;
import com.g.bratanix.network.response.NonsenseVerifyResponse;

/**
 * On the UI thread, after a failed silent verification: shows the picture captcha when the server sent the
 * parameters for it, else reports the failure.
 */
final class NonsenseVerifyUiTask implements Runnable {
    final NonsenseVerifyHandler handler;
    final NonsenseVerifyResponse response;

    NonsenseVerifyUiTask(NonsenseVerifyHandler handler, NonsenseVerifyResponse response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        CaptchaCallback callback = handler.callback;
        if (callback == null) {
            return;
        }
        boolean hasBizParam = !TextUtils.isEmpty(response.data) && !"{}".equals(response.data);
        if (hasBizParam && callback.dialogManager != null) {
            callback.dialogManager.showCaptcha(handler.activity, response.data, callback);
        } else {
            callback.onFailed(GYResponse.obtain(false, response.code, response.msg));
        }
    }
}
