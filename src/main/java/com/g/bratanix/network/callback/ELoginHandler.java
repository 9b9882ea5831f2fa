/*
 * Handles the reply to an eLogin request. On code 20000 it builds a compact JSON object holding
 * the auth code, token, a device id and the AuthManager operator, and writes it under eLoginResult
 * to both ConfigManager settings and SecureStorage. It then reports a new JSON payload to the
 * listener with code 30000. Other codes go to onError with the server message, and network
 * failures or exceptions become onError calls with fixed messages. With a null listener the body
 * is still parsed, but nothing is stored or reported.
 */
package com.g.bratanix.network.callback;

import android.content.Context;
import android.util.Log;

import com.bratanix.AuthCallback;
import com.g.bratanix.carrierauth.AuthManager;
import com.g.bratanix.database.ConfigManager;
import com.g.bratanix.http.NetworkCallback;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.network.response.ELoginResponse;
import com.g.bratanix.storage.SecureStorage;
import com.g.bratanix.applist.DeviceInfo;

import org.json.JSONObject;

public final class ELoginHandler extends NetworkCallback {

    private AuthCallback listener;

    public ELoginHandler(AuthCallback authCallback) {
        this.listener = authCallback;
    }

    @Override
    public final void onResponse(String body) {
        try {
            ELoginResponse response = new ELoginResponse(body);
            if (listener != null) {
                if (response.code == 20000) {
                    AuthManager authManager = AuthManager.getInstance();
                    Context context = GyGlobalConfig.getAppContext();
                    String authCode = response.authCode;
                    String token = response.token;
                    try {
                        // Keys are short: a is the auth code, b the device id, c the token, d the
                        // operator; any reader of eLoginResult must use the same keys.
                        JSONObject saved = new JSONObject();
                        saved.put("a", authCode);
                        saved.put("c", token);
                        saved.put("b", DeviceInfo.getDeviceIdOrUuid(GyGlobalConfig.getAppContext()));
                        saved.put("d", authManager.operator);
                        // The same string goes to two stores in turn; if the first put throws, the
                        // second is skipped, yet the login result is still reported below.
                        ConfigManager.getInstance().getSettings().putString("eLoginResult", saved.toString());
                        SecureStorage.getInstance(context)
                                .put("eLoginResult", saved.toString(), "STORAGE_KEY_PLACEHOLDER");
                        new StringBuilder("save eLogin result:").append(saved.toString());
                    } catch (Throwable e) {
                        // saving the result is best effort
                    }
                    //组装数据
                    JSONObject result = new JSONObject();
                    // The payload is verifyType 0 plus a data object with token and expiredTime,
                    // and it is reported as 30000 rather than the server's 20000.
                    result.put("verifyType", 0);
                    JSONObject card = new JSONObject();
                    card.put("token", response.token);
                    card.put("expiredTime", response.expiredTime);
                    result.put("data", card);
                    listener.onResult(30000, result.toString());
                } else {
                    listener.onError(response.code, response.msg);
                }
            }
        } catch (Throwable e) {
            if (listener != null) {
                // JSON errors while building the payload, or a throw from the listener's onResult,
                // end here as 10008.
                listener.onError(10008, "\u672a\u77e5\u9519\u8bef");
            }
        }
    }

    @Override
    public final void onNetworkError(int errorCode) {
        // The transport's error code is passed through unchanged, unlike the fixed 10006 that
        // onException reports.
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
