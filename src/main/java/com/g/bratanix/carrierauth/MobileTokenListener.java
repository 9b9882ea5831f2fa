/*
 * Handles the CM SDK's pre-login token result for CarrierTokenCache. It first writes a fresh
 * processId to the shared cache field. On result 103000 it caches an entry under key 1, reports
 * success and logs the cost time since startTime. Other codes are mapped to an error code and
 * reported with the raw response. A null response or any exception is reported as 10008 "未知错误".
 */
package com.g.bratanix.carrierauth;

import android.content.Context;

import com.cmic.sso.sdk.auth.TokenListener;
import com.bratanix.AuthCallback;
import com.g.bratanix.log.Logger;

import org.json.JSONObject;

final class MobileTokenListener implements TokenListener {
    final CarrierTokenCache tokenCache;
    final Context context;
    final AuthCallback callback;

    MobileTokenListener(CarrierTokenCache tokenCache, Context context, AuthCallback authCallback) {
        this.tokenCache = tokenCache;
        this.context = context;
        this.callback = authCallback;
    }

    @Override // com.cmic.sso.sdk.auth.TokenListener
    public final void onGetTokenComplete(int requestCode, JSONObject response) {
        CarrierTokenCache cache = tokenCache;
        Context appContext = context;
        AuthCallback callback = this.callback;
        cache.processId = CarrierTokenCache.generateProcessId();
        try {
            if (response == null) {
                throw new Exception("cm login failed, error response");
            }
            StringBuilder sbPre = new StringBuilder("cm preLogin:");
            sbPre.append(response);
            // A missing resultCode defaults to -40101, which is not 103000, so it follows the
            // failure path as "-40201".
            int resultCode = response.optInt("resultCode", -40101);
            if (resultCode == 103000) {
                CarrierTokenCache.CacheEntry entry = cache.new CacheEntry();
                entry.accessCode = response.optString("accessCode");
                // The response gives no lifetime, so a fixed one hour is used: 3,600,000 ms.
                entry.expireTime = System.currentTimeMillis() + 3600000;
                entry.processId = cache.processId;
                // The number is read from the SDK's "ssoconfigs" preferences, "" when it is
                // absent.
                entry.phoneNumber = appContext.getApplicationContext().getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE).getString(com.cmic.sso.sdk.utils.h.a("securityphone"), "");
                cache.tokens.put(1, entry);
                AuthUtils.reportSuccess(callback, String.valueOf(resultCode), cache.processId, "CM", entry.accessCode, entry.phoneNumber, entry.expireTime);
                LogReporter.logPreLoginWhenFinal(true, String.valueOf(resultCode), cache.processId, AuthUtils.buildCostTimeJson(System.currentTimeMillis() - cache.startTime).toString());
                return;
            }
            // 200023 maps to "-20205", and every other non-success code maps to "-40201".
            String errorCode = resultCode == 200023 ? "-20205" : "-40201";
            AuthUtils.reportErrorWithMetadata(callback, String.valueOf(resultCode), cache.processId, "CM", errorCode, response);
            LogReporter.logPreLoginWhenFinal(false, errorCode, cache.processId, response.toString());
        } catch (Throwable th) {
            Logger.log(th.getLocalizedMessage());
            if (callback != null) {
                callback.onFailed(10008, "未知错误");
            }
            LogReporter.logPreLoginWhenFinal(false, 10008, cache.processId, th.toString());
        }
    }
}
