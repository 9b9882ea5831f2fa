/*
 * Gives the host app an abstract broadcast receiver for SDK results. It accepts an intent only
 * when the intent's package is the app's own and its action ends with the current app id, then
 * passes the serialised GYResponse to SdkInitializer.dispatchResponse with itself as the handler.
 * Every handler method has an empty default body, so a subclass overrides only the events it
 * needs.
 */
package com.bratanix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.manager.SdkInitializer;

/**
 * Handles only broadcasts addressed to this app's package and appid action.
 **/

public abstract class GyMessageReceiver extends BroadcastReceiver implements GYEventHandler {
    @Override
    public void onReceive(Context context1, Intent intent) {
        SdkInitializer instance = SdkInitializer.getInstance();

        try {
            String aPackage = intent.getPackage();
            // Intents without an explicit package, or addressed to another package, are ignored.
            if (!TextUtils.isEmpty(aPackage) && aPackage.equals(context1.getPackageName())) {
                // The action is rebuilt from the global app id on each receive, so it matches only
                // the id set during init.
                String action = "com.getui.gy.action" + "." + GyGlobalConfig.getGyId();
                if (action.equals(intent.getAction())) {
                    SdkInitializer.dispatchResponse(context1, (GYResponse) intent.getSerializableExtra("response"), this);
                }
            }
        } catch (Exception e) {
            // Any exception, including a failed cast of the extra, is reported through onError
            // with code 10013.
            onError(context1, GYResponse.obtain(false, 10013, "未知错误"));
        }
    }

    @Override
    public void onGyUidReceived(Context context, String gyuid) {

    }

    @Override
    public void onInit(Context context, boolean success) {

    }


    @Override
    public void onSendVerifyCode(Context context, GYResponse response) {

    }

    @Override
    public void onFetchVerifyCodeSuccess(Context context, String code) {

    }

    @Override
    public void onVerify(Context context, GYResponse response) {

    }

    @Override
    public void onPicReady(Context context, GYResponse response) {

    }

    @Override
    public void onCaptchaVerify(Context context, GYResponse response) {

    }

    @Override
    public void onError(Context context, GYResponse response) {

    }
}
