/*
 * Handles the reply to a captcha-style verify request tied to an Activity. Code 28001 counts as
 * success: the validate value is read from the response data and, once the SDK is bootstrapped,
 * set on a GYResponse with the gyuid before CaptchaCallback.onSuccess. Any other code is handed to
 * a NonsenseVerifyUiTask run on the activity's UI thread. Parse errors are reported as onError
 * 10008, and network errors and exceptions as 10006.
 */
package com.g.bratanix.network.callback;

import android.app.Activity;
import android.util.Log;

import com.bratanix.CaptchaCallback;
import com.bratanix.GYResponse;
import com.g.bratanix.http.NetworkCallback;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.network.response.NonsenseVerifyResponse;

import org.json.JSONObject;

public final class NonsenseVerifyHandler extends NetworkCallback {

    /**
     * Used only to post the non-success task to the UI thread.
     */
    Activity              activity;
    CaptchaCallback callback;

    public NonsenseVerifyHandler(final Activity activity, final CaptchaCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String body) {
        try {
            NonsenseVerifyResponse response = NonsenseVerifyResponse.parse(body);
            new StringBuilder("nonsense verify success ,rsp result = ").append(response.code);
              if (response.code == 28001) {
                // data must be a JSON object string; a missing validate key gives an empty string,
                // while unparseable data throws into the catch as 10008.
                String validate = new JSONObject(response.data).optString("validate", "");
                if (callback != null) {
                    final GYResponse gyResponse = GYResponse.obtain(true, response.code, response.msg);
                    // When not bootstrapped, the success response carries neither gyuid nor
                    // validate.
                    if (GyGlobalConfig.isBootstrapped()) {
                        gyResponse.setGyuid(GyGlobalConfig.getGyUid());
                        gyResponse.setValidate(validate);
                    }
                    callback.onSuccess(gyResponse);
                }
            }else {
                // The task gets this handler and the parsed reply; a null activity throws
                // NullPointerException here, which the catch turns into 10008.
                activity.runOnUiThread(new NonsenseVerifyUiTask(this, response));
            }

        } catch (Exception e) {
            e.toString();
            if (callback != null) {
                callback.onError(10008, "\u672a\u77e5\u9519\u8bef");
            }
        }
    }

    @Override
    public final void onNetworkError(int errorCode) {
        if (callback != null) {
            // The incoming error code is dropped, so callers always see 10006.
            callback.onError(10006, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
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
