/*
 * Handles the CU SDK's pre-login result. Success needs resultCode "0" and a non-empty resultData,
 * which is itself JSON text and is parsed again. The entry is cached under key 2, and the token
 * lifetime is capped at ten minutes. Other results map to an error code; unparseable JSON or
 * missing fields are reported as 10008.
 */
package com.g.bratanix.carrierauth;

import android.text.TextUtils;

import com.bratanix.AuthCallback;
import com.g.bratanix.log.Logger;
import com.unicom.xiaowo.account.shield.ResultListener;

import org.json.JSONObject;

final class UniResultListener implements ResultListener {
    final CarrierTokenCache tokenCache;
    final AuthCallback callback;

    UniResultListener(CarrierTokenCache uniTokenCache, AuthCallback callback) {
        this.tokenCache = uniTokenCache;
        this.callback = callback;
    }

    @Override // com.unicom.xiaowo.account.shield.ResultListener
    public final void onResult(String jsonStr) {
        try {
            tokenCache.processId = CarrierTokenCache.generateProcessId();
            JSONObject jsonObject = new JSONObject(jsonStr);
            String resultCode = jsonObject.optString("resultCode");
            String resultData = jsonObject.optString("resultData");
            String resultMsg = jsonObject.optString("resultMsg");
            if (resultCode.equals("0") && !TextUtils.isEmpty(resultData)) {
                JSONObject resultDataJson = new JSONObject(resultData);
                CarrierTokenCache.CacheEntry entry = tokenCache.new CacheEntry();
                entry.accessCode = resultDataJson.getString("accessCode");
                long expires = resultDataJson.getLong("expires");
                // Caps the lifetime at 600 seconds: 1800 becomes 600, giving now + 600,000 ms,
                // while 300 stays as is.
                if (expires > 600) {
                    expires = 600;
                }
                entry.expireTime = System.currentTimeMillis() + (expires * 1000);
                entry.processId = tokenCache.processId;
                entry.phoneNumber = resultDataJson.getString("mobile");
                tokenCache.tokens.put(2, entry);
                AuthUtils.reportSuccess(callback, resultCode, entry.processId, "CU", entry.accessCode, entry.phoneNumber, entry.expireTime);
                LogReporter.logPreLoginWhenFinal(true, resultCode, tokenCache.processId, AuthUtils.buildCostTimeJson(System.currentTimeMillis() - tokenCache.startTime).toString());
                return;
            }
            // A resultMsg containing "超时" maps to "-20205"; every other failure, including an
            // empty message, maps to "-40201".
            String errorCode = (!TextUtils.isEmpty(resultMsg) && resultMsg.contains("超时")) ? "-20205" : "-40201";
            AuthUtils.reportErrorWithMetadata(callback, resultCode, tokenCache.processId, "CU", errorCode, jsonObject);
            // Unlike the other listeners, only resultCode goes into the log detail, not the whole
            // response.
            LogReporter.logPreLoginWhenFinal(false, errorCode, tokenCache.processId, resultCode);
        } catch (Throwable t) {
            Logger.log(t.getLocalizedMessage());
            callback.onFailed(10008, "未知错误");
            LogReporter.logPreLoginWhenFinal(false, 10008, tokenCache.processId, t.toString());
        }
    }
}
