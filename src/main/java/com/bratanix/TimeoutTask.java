package com.bratanix;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Fails the picture captcha when its page is not ready in time.
 */
final class TimeoutTask extends TimerTask {
    final PicCaptchaManager manager;
    final CaptchaCallback callback;

    TimeoutTask(PicCaptchaManager manager, CaptchaCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (manager.captchaDialog != null && callback != null) {
                    callback.onError(10006, "网络请求异常");
                }
            }
        });
    }
}
