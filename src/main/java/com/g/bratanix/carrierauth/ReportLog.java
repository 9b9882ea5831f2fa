/*
 * Builds one flat log record that combines app and device identity with event details, and
 * serializes it as a single pipe-separated string inside JSON. The create factories copy their
 * arguments into fields whose names differ from the parameter names, so the argument position
 * decides where each value ends up.
 */
package com.g.bratanix.carrierauth;

import com.bratanix.GYManager;
import com.g.bratanix.applist.DeviceInfo;
import com.g.bratanix.manager.GyGlobalConfig;

import org.json.JSONObject;

public final class ReportLog {
    public String logType;
    private String appId;
    private String deviceId;
    private String appName;
    private String platform;
    private String sdkVersion;
    private String appKey;
    private int resultCode;
    private int duration;
    private boolean success;
    private String token;
    private String phone;
    private long timestamp;
    private String message;

    /**
     * Identity fields come from global config and device info. If a lookup throws, the fields not
     * yet set stay null and the record is still returned.
     */
    private static ReportLog createBase() {
        ReportLog logData = new ReportLog();
        try {
            logData.appId = GyGlobalConfig.getGyId();
            logData.deviceId = DeviceInfo.getDeviceIdOrUuid(GyGlobalConfig.getAppContext());
            logData.appName = GyGlobalConfig.getGyUid();
            logData.platform = "android";
            logData.sdkVersion = GYManager.getInstance().getVersion();
        } catch (Throwable ignored) {
        }
        return logData;
    }

    public static ReportLog create(String operatorName, int operatorType, int networkType, boolean success, String errorCode, String providerToken, long costTime, String errorDesc) {
        ReportLog logData = createBase();
        // Parameters map by position: operatorName to appKey, operatorType to resultCode,
        // networkType to duration, providerToken to phone, costTime to timestamp and errorDesc to
        // message.
        logData.appKey = operatorName;
        logData.resultCode = operatorType;
        logData.duration = networkType;
        logData.success = success;
        // token holds "200" on success and the error code otherwise, for example "-20200" from a
        // failed network check.
        if (success) {
            logData.token = "200";
        } else {
            logData.token = errorCode;
        }
        logData.phone = providerToken;
        logData.timestamp = costTime;
        logData.message = errorDesc;
        return logData;
    }

    public static ReportLog createELogin(String operatorName, int operatorType, int networkType, boolean success, String errorCode, String providerToken, long costTime, String errorDesc) {
        ReportLog logData = create(operatorName, operatorType, networkType, success, errorCode, providerToken, costTime, errorDesc);
        logData.logType = "eLogin";
        return logData;
    }

    @Override
    public final String toString() {
        // Fields are joined with | in a fixed order, and null fields print as "null"; for example,
        // a preLogin record for CM reads …|preLogin|CM|1|… in the middle.
        return appId + "|" +
                deviceId + "|" +
                appName + "|" +
                platform + "|" +
                sdkVersion + "|" +
                logType + "|" +
                appKey + "|" +
                resultCode + "|" +
                duration + "|" +
                success + "|" +
                token + "|" +
                phone + "|" +
                timestamp + "|" +
                message;
    }

    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            // The whole record becomes one string under the key "log", for example
            // {"log":"…|android|…"}. If put throws, the result is an empty object.
            json.put("log", toString());
        } catch (Throwable ignored) {
        }
        return json.toString();
    }
}
