/*
 * Maps the code in a verification reply onto the methods of a CloudVerifyCallBackAdapter. Every
 * parsed reply first sends feedback event 10210 and builds a GYResponse, marked failed, holding
 * the code and message, plus the gyuid when bootstrapped. A switch then routes 11000 to
 * onFetchVerifyCodeSuccess, four codes to onSuccess and 22001 and 20002 to onSendVerifyCode; the
 * 9000x codes and any other code go to onFailed. After reporting, the SMS template is stored,
 * 90006 triggers SmsVerifyManager.release and 40009 resets the gyuid.
 */
package com.g.bratanix.network.callback;

import android.util.Log;

import com.bratanix.CloudVerifyCallBackAdapter;
import com.bratanix.GYResponse;
import com.g.bratanix.http.NetworkCallback;
import com.g.bratanix.manager.FeedbackSender;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.network.response.SmsVerifyResponse;
import com.g.bratanix.sms.SmsVerifyManager;

public final class VerifyCodeHandler extends NetworkCallback {

    private CloudVerifyCallBackAdapter callback;

    public VerifyCodeHandler(final CloudVerifyCallBackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(final String body) {
        try {
            SmsVerifyResponse response = SmsVerifyResponse.parse(body);
            new StringBuilder("verify success ,rsp result = ").append(response.code);
            FeedbackSender.sendFeedback("10210");
            int code = response.code;
            String msg = response.msg;
            String reqId = response.reqId;
            // Starts as a failure; only the success and send branches set it to true, so 11000 and
            // default replies report success false.
            GYResponse gyResponse = GYResponse.obtain(false, code, msg);

            if (GyGlobalConfig.isBootstrapped()) {
                gyResponse.setGyuid(GyGlobalConfig.getGyUid());
            }

            switch (code) {
                case 11000:
                    if (callback != null) {
                        callback.onFetchVerifyCodeSuccess(gyResponse);
                    }
                    break;
                case 22002:
                case 20003:
                case 21001:
                case 20001:
                    gyResponse.setSuccess(true);

                    // The gyuid was already set above; reqId is attached only on this path and
                    // only when bootstrapped, so a success before bootstrap has no reqId.
                    if (GyGlobalConfig.isBootstrapped()) {
                        gyResponse.setGyuid(GyGlobalConfig.getGyUid());
                        gyResponse.setReqId(reqId);
                    }
                    if (callback != null) {
                        callback.onSuccess(gyResponse);
                    }
                    break;
                case 22001:
                case 20002:
                    gyResponse.setSuccess(true);
                    if (callback != null) {
                        callback.onSendVerifyCode(gyResponse);
                    }
                    break;
                // 90001, 90004 and 90005 are merged: the code is rewritten to 90001 and the server
                // message is replaced by a fixed one, so callers cannot tell them apart.
                case 90001:
                case 90004:
                case 90005:
                    gyResponse.setSuccess(false);
                    gyResponse.setCode(90001);
                    gyResponse.setMsg("云验证失败");
                    if (callback != null) {
                        callback.onFailed(gyResponse);
                    }
                    break;
                // These keep their own code and server message; setSuccess(false) repeats the
                // initial state.
                case 90002:
                case 90003:
                case 90006:
                    gyResponse.setSuccess(false);
                    if (callback != null) {
                        callback.onFailed(gyResponse);
                    }
                    break;
                default:
                    if (callback != null) {
                        callback.onFailed(gyResponse);
                    }
                    break;
            }

            // Runs after the callback, even when callback is null; for example, a 90006 reply
            // first reaches onFailed with code 90006, then release is called.
            if (response.code == 90006) {
                SmsVerifyManager.release();
            }

            // Stored for every parsed reply, so a failure reply also overwrites the saved
            // template.
            GyGlobalConfig.setSmsTemplate(response.template);

            if (response.code == 40009) {
                GyGlobalConfig.resetGyUid();
            }
        } catch (Exception e) {
            // A throw from any callback method also lands here, skipping the release, template and
            // gyuid steps, and adds an onError after the callback already called.
            if (callback != null) {
                callback.onError(10008, "\u672a\u77e5\u9519\u8bef");
            }
        }
    }

    @Override
    public final void onNetworkError(final int code) {
        try {
            // If the base handler throws, the callback gets 10008 instead of 10006; the transport
            // code itself is never passed on.
            super.onNetworkError(code);
            if (callback != null) {
                callback.onError(10006, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(10008, "\u672a\u77e5\u9519\u8bef");
            }
        }
    }

    @Override
    public final void onException(Exception e) {
        new StringBuilder("exception:").append(Log.getStackTraceString(e));
        if (callback != null) {
            callback.onError(10006, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
        }
    }
}
