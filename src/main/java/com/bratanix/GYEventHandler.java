package com.bratanix;

import android.content.Context;

/**
 * Receives the SDK's results when the caller gave no callback (see SdkInitializer.dispatchResponse).
 */
public interface GYEventHandler {
    void onGyUidReceived(Context context, String gyuid);

    void onInit(Context context, boolean success);

    void onSendVerifyCode(Context context, GYResponse response);

    void onFetchVerifyCodeSuccess(Context context, String code);

    void onVerify(Context context, GYResponse response);

    void onPicReady(Context context, GYResponse response);

    void onCaptchaVerify(Context context, GYResponse response);

    void onError(Context context, GYResponse response);
}
