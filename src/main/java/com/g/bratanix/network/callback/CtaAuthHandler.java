/*
 * Turns the reply to a pre-login request into calls on an AuthCallback. onResponse parses the body
 * and records the current time as the last rekey time. On code 20000 it passes the ten app id and
 * key values to AuthManager.saveElkKey, then gives code and data to the listener; any other code
 * goes to onError with the server message. Transport failures and exceptions become onError calls
 * with fixed messages, and a null listener silences every report.
 */
package com.g.bratanix.network.callback;

import android.util.Log;

import com.bratanix.AuthCallback;
import com.g.bratanix.carrierauth.AuthManager;
import com.g.bratanix.http.NetworkCallback;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.network.response.PreLoginResponse;

public final class CtaAuthHandler extends NetworkCallback {

    private AuthCallback listener;

    public CtaAuthHandler(AuthCallback authCallback) {
        this.listener = authCallback;
    }

    @Override
    public final void onResponse(String body) {
        try {
            PreLoginResponse response = new PreLoginResponse(body);
            // Set before the code check, so a rejected reply still updates the rekey time; a body
            // that fails to parse never reaches this line.
            GyGlobalConfig.setLastRekeyTime(System.currentTimeMillis());
            if (response.code == 20000) {
                AuthManager.getInstance().saveElkKey(response.firstAppId, response.firstAppKey, response.thirdAppId, response.thirdAppKey, response.secondAppId, response.secondAppKey, response.fourthAppId, response.fourthAppKey, response.fifthAppId, response.fifthAppKey);
                if (listener != null) {
                    listener.onResult(response.code, response.data);
                }
            } else {
                if (listener != null) {
                    listener.onError(response.code, response.msg);
                }
            }
        } catch (Throwable e) {
            if (listener != null) {
                // Any throwable lands here as 10008, including one from saveElkKey or from the
                // listener's own onResult, so a listener can get onError right after onResult.
                listener.onError(10008, "\u672a\u77e5\u9519\u8bef");
            }
        }
    }

    @Override
    public final void onNetworkError(int errorCode) {
        if (listener != null) {
            listener.onError(errorCode, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
        }
    }

    @Override
    public final void onException(Exception e) {
        new StringBuilder("exception:").append(Log.getStackTraceString(e));
        if (listener != null) {
            listener.onError(10006, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
        }
    }

}
