package com.g.bratanix.request;

import android.app.Activity;

import com.bratanix.AuthCallback;
import com.bratanix.CaptchaCallback;
import com.bratanix.PicCaptchaManager;
import com.g.bratanix.applist.DeviceInfo;

/**
 * Shows the picture captcha once the network is there.
 */
public final class PicVerifyTask implements Runnable {
    final RequestSender sender;
    final AuthCallback callback;
    final Activity activity;
    final PicCaptchaManager manager;
    final CaptchaCallback captchaCallback;

    public PicVerifyTask(RequestSender sender, AuthCallback callback, Activity activity, PicCaptchaManager manager,
                         CaptchaCallback captchaCallback) {
        this.sender = sender;
        this.callback = callback;
        this.activity = activity;
        this.manager = manager;
        this.captchaCallback = captchaCallback;
    }

    @Override
    public final void run() {
        if (!DeviceInfo.isNetworkConnected(activity)) {
            callback.onError(10006, "网络请求异常");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.showCaptcha(activity, "", captchaCallback);
            }
        });
    }
}
