/*
 * Runs after a preceding request succeeds, then starts the pre-login of the carrier SDK that
 * matches manager.operatorType, so OperatorAuthManager's operator check must already have set that
 * field. Results come back through the listener objects built here, each wrapping the caller's
 * AuthCallback. An error thrown while starting a pre-login is reported as 10015 and logged as a
 * failed preLogin. A failed preceding request is passed straight to the caller and logged as
 * 30004.
 */
package com.g.bratanix.carrierauth;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.bratanix.AuthCallback;
import com.bratanix.GYResponse;
import com.bratanix.GyCallBack;
import com.g.bratanix.log.Logger;
import com.g.bratanix.manager.GyGlobalConfig;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

public final class PreLoginCallback implements GyCallBack {
    final OperatorAuthManager manager;
    final int requestId;
    final AuthCallback callback;

    public PreLoginCallback(OperatorAuthManager manager, int requestId, AuthCallback authCallback) {
        this.manager = manager;
        this.requestId = requestId;
        this.callback = authCallback;
    }

    @Override
    public final void onSuccess(GYResponse response) {
        try {
            CarrierTokenCache tokenCache = CarrierTokenCache.Holder.getInstance();
            int opeType = manager.operatorType;
            Context ctx = GyGlobalConfig.getAppContext();
            // requestId serves as the time budget: it is saved in tokenCache.unusedCounter and,
            // for operator 3, becomes the connect, read and total timeout.
            int timeout = requestId;
            AuthCallback loginCallback = this.callback;
            tokenCache.unusedCounter = timeout;
            Context appContext = ctx.getApplicationContext();

            AuthCallback cb = new AuthCallback(loginCallback);
            switch (opeType) {
                case 3:
                    try {
                        tokenCache.startTime = System.currentTimeMillis();
                        CtSetting ctSetting = new CtSetting();
                        ctSetting.setConnTimeout(tokenCache.unusedCounter);
                        ctSetting.setReadTimeout(tokenCache.unusedCounter);
                        ctSetting.setTotalTimeout(tokenCache.unusedCounter);
                        CtAuth.getInstance().requestPreLogin(ctSetting, tokenCache.new CtResultListener(cb));
                    } catch (Throwable throwable) {
                        Logger.log(throwable.getLocalizedMessage());
                        cb.onError(10015, "接口调用异常");
                        LogReporter.logPreLogin(false, "10015", "", throwable.toString());
                    }
                    break;
                case 2:
                    // Operator 2 uses a fixed 5000 and records no startTime. It has no local try,
                    // so its exceptions reach the outer catch, which reports to the unwrapped
                    // callback.
                    UniAccountHelper.getInstance().login(5000, new UniResultListener(tokenCache, cb));
                    break;
                case 1:
                    try {
                        tokenCache.startTime = System.currentTimeMillis();
                        // Operator 1 passes AuthManager's key pair and a listener holding the
                        // application context.
                        AuthnHelper.getInstance(appContext.getApplicationContext()).getPhoneInfo(AuthManager.elkKeyC, AuthManager.elkKeyD, new MobileTokenListener(tokenCache, appContext, cb));
                    } catch (Throwable throwable) {
                        Logger.log(throwable.getLocalizedMessage());
                        cb.onError(10015, "接口调用异常");
                        LogReporter.logPreLogin(false, "10015", "", throwable.toString());
                    }
                    break;
                // Operator 0 (unrecognized) starts nothing and invokes no callback.
                default:
                    break;
            }
        } catch (Throwable throwable) {
            Logger.log(throwable.getLocalizedMessage());
            callback.onError(10015, "接口调用异常");
            LogReporter.logPreLogin(false, "10015", "", throwable.toString());
        }
    }

    @Override
    public final void onFailed(GYResponse response) {
        // The caller gets the original response unchanged; the log keeps only its string form.
        callback.onFailed(response);
        LogReporter.logPreLogin(false, "30004", "", response.toString());
    }
}
