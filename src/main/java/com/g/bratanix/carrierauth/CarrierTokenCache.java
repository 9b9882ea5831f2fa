/*
 * Holds one pre-fetched login token per operator code, with the code listeners use as the key: 1
 * for CM, 2 for CU and 3 for CT. Each carrier listener writes a fresh processId into the shared
 * field, fills a CacheEntry and stores it. It then reports through AuthUtils and LogReporter,
 * measuring cost time from startTime, so startTime must hold the request start before a result
 * arrives. Readers catch any Throwable and fall back to false or null.
 */
package com.g.bratanix.carrierauth;

import cn.com.chinatelecom.account.api.ResultListener;

import com.bratanix.AuthCallback;
import com.g.bratanix.log.Logger;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.applist.Base64Coder;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 运营商token缓存，运营商预取号token
 */
public final class CarrierTokenCache {
    /**
     * A new result for an operator replaces that operator's previous entry.
     */
    public HashMap<Integer, CacheEntry> tokens = new HashMap<>();
    String processId;
    long startTime;
    int unusedCounter;

    private CarrierTokenCache() {
    }

    public final class CacheEntry {
        public String accessCode;
        /**
         * Absolute expiry in epoch milliseconds, computed by each listener from now plus the token
         * lifetime.
         */
        public long expireTime;
        String processId;
        public String phoneNumber;
        public String gatewayAuth;
    }

    /**
     * An entry counts only while its expiry is strictly in the future; a missing entry gives
     * false.
     */
    public final boolean isTokenValid(int unipsType) {
        try {
            CacheEntry entry = this.tokens.get(unipsType);
            if (entry != null) {
                return entry.expireTime > System.currentTimeMillis();
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public final String getProcessId(int unipsType) {
        try {
            CacheEntry entry = this.tokens.get(unipsType);
            if (entry != null) {
                return entry.processId;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public final CacheEntry getEntry(int unipsType) {
        try {
            return tokens.get(unipsType);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Base64 of the uid joined with the current millis as decimal text; any failure gives ""
     * instead.
     */
    public static String generateProcessId() {
        try {
            return Base64Coder.encode((GyGlobalConfig.getGyUid() + System.currentTimeMillis()).getBytes());
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * The nested holder delays creation until the first getInstance call, and JVM class
     * initialization creates INSTANCE exactly once.
     */
    public static final class Holder {
        private static final CarrierTokenCache INSTANCE = new CarrierTokenCache();

        public static CarrierTokenCache getInstance() {
            return INSTANCE;
        }
    }

    final class CtResultListener implements ResultListener {
        private AuthCallback callback;

        public CtResultListener(AuthCallback callback) {
            this.callback = callback;
        }

        @Override // cn.com.chinatelecom.account.api.ResultListener
        public final void onResult(String responseData) {
            CarrierTokenCache cache = CarrierTokenCache.this;
            AuthCallback callback = this.callback;
            // Regenerated on every result, failures included, so the error reports below carry the
            // new id.
            cache.processId = CarrierTokenCache.generateProcessId();
            try {
                JSONObject json = new JSONObject(responseData);
                int result = json.getInt("result");
                if (result == 0) {
                    JSONObject data = json.getJSONObject("data");
                    CacheEntry entry = cache.new CacheEntry();
                    entry.accessCode = data.getString("accessCode");
                    // expiredTime is in seconds: 3600 gives now + 3,600,000 ms.
                    entry.expireTime = System.currentTimeMillis() + (data.getLong("expiredTime") * 1000);
                    entry.processId = cache.processId;
                    entry.phoneNumber = data.getString("number");
                    entry.gatewayAuth = data.getString("gwAuth");
                    cache.tokens.put(3, entry);
                    AuthUtils.reportSuccess(callback, String.valueOf(result), entry.processId, "CT", entry.accessCode, entry.phoneNumber, entry.expireTime);
                    LogReporter.logPreLoginWhenFinal(true, result, cache.processId, AuthUtils.buildCostTimeJson(System.currentTimeMillis() - cache.startTime).toString());
                } else {
                    // Result 80000 maps to "-20205" and any other non-zero result to "-40301".
                    String errorCode = result == 80000 ? "-20205" : "-40301";
                    AuthUtils.reportErrorWithMetadata(callback, String.valueOf(result), cache.processId, "CT", errorCode, json);
                    LogReporter.logPreLoginWhenFinal(false, errorCode, cache.processId, responseData);
                }
            } catch (Throwable th) {
                // Unparseable JSON or a missing field ends here and is reported as 10008.
                Logger.log(th.getLocalizedMessage());
                if (callback != null) {
                    callback.onFailed(10008, "未知错误");
                }
                LogReporter.logPreLoginWhenFinal(false, 10008, cache.processId, th.toString());
            }
            // Dropped after the first result, so a repeated onResult reports to no callback;
            // reportSuccess and the other builders skip a null one.
            this.callback = null;
        }
    }
}
