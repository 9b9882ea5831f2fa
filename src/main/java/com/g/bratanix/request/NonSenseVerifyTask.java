package com.g.bratanix.request;

import android.app.Activity;

import com.bratanix.AuthCallback;
import com.bratanix.CaptchaCallback;
import com.g.bratanix.network.callback.NonsenseVerifyHandler;

import org.json.JSONObject;

/**
 * Silent (nonsense) verification of a number; the server may ask for a picture captcha instead.
 */
public final class NonSenseVerifyTask implements Runnable {
    final RequestSender sender;
    final AuthCallback callback;
    final String pn;
    final String eToken;
    final String token;
    final Activity activity;
    final CaptchaCallback captchaCallback;

    public NonSenseVerifyTask(RequestSender sender, AuthCallback callback, String pn, String eToken, String token,
                              Activity activity, CaptchaCallback captchaCallback) {
        this.sender = sender;
        this.callback = callback;
        this.pn = pn;
        this.eToken = eToken;
        this.token = token;
        this.activity = activity;
        this.captchaCallback = captchaCallback;
    }

    @Override
    public final void run() {
        try {
            JSONObject body = new JSONObject();
            body.put("pn", pn);
            body.put("eToken", eToken);
            body.put("businessId", token);
            sender.post("/v1/gy/nonsense/verify", body, new NonsenseVerifyHandler(activity, captchaCallback));
        } catch (Exception e) {
            callback.onError(10015, "接口调用异常");
        }
    }
}
