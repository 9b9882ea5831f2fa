/*
 * Handles the reply to an SMS verification request for an AuthCallback. The type string given at
 * construction gates reporting: when it is "2", no callback is made on any path, yet 40009 still
 * clears the gyuid. Otherwise codes 22002 and 20003 become a successful GYResponse carrying the
 * request id, every other code goes to onFailed, and transport failures or exceptions go to
 * onError.
 */
package com.g.bratanix.network.callback;

import android.util.Log;

import com.bratanix.AuthCallback;
import com.bratanix.GYResponse;
import com.g.bratanix.http.NetworkCallback;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.network.response.SmsVerifyResponse;

public final class SmsVerifyHandler extends NetworkCallback {

    private AuthCallback listener;
    /**
     * Compared with "2".equals, so a null type acts like any other non-"2" value and reporting
     * stays on.
     */
    private String     type;

    public SmsVerifyHandler(String str, AuthCallback authCallback) {
        this.type = str;
        this.listener = authCallback;
    }

    @Override
    public final void onResponse(String body) {
        try {
            SmsVerifyResponse response = SmsVerifyResponse.parse(body);
            new StringBuilder("sms verify success ,rsp result = ").append(response.code);
            // Example: type "2" with code 22002 reports nothing, while type "1" with the same code
            // calls onSuccess with success true and reqId set.
            if (!"2".equals(type)
                    && listener != null) {
                int code = response.code;
                String msg = response.msg;
                String reqId = response.reqId;
                GYResponse gyResponse = GYResponse.obtain(false, code, msg);
                // The gyuid is attached to both success and failure responses, but only once
                // bootstrapped.
                if (GyGlobalConfig.isBootstrapped()) {
                    gyResponse.setGyuid(GyGlobalConfig.getGyUid());
                }
                if (code == 22002
                        || code == 20003) {
                    gyResponse.setSuccess(true);
                    gyResponse.setReqId(reqId);
                    listener.onSuccess(gyResponse);
                } else {
                    listener.onFailed(gyResponse);
                }
            }

            // Runs after reporting, whatever the type; if the listener throws, this step is
            // skipped and the catch reports 10008.
            if (response.code == 40009) {
                GyGlobalConfig.resetGyUid();
            }
        } catch (Exception e) {
            if (!"2".equals(type) && listener != null) {
                listener.onError(10008, "\u672a\u77e5\u9519\u8bef");
            }
        }
    }

    @Override
    public final void onNetworkError(int errorCode) {
        try {
            // If the base handler throws, the error is reported as 10008 rather than 10006.
            super.onNetworkError(errorCode);
            if (!"2".equals(type) && listener != null) {
                listener.onError(10006, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
            }
        } catch (Exception e) {
            if (!"2".equals(type)) {
                if (listener != null) {
                    listener.onError(10008, "\u672a\u77e5\u9519\u8bef");
                }
            }
        }
    }

    @Override
    public final void onException(Exception e) {
        new StringBuilder("exception:").append(Log.getStackTraceString(e));
        if (!"2".equals(type)) {
            if (listener != null) {
                listener.onError(10006, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
            }
        }
    }
}
