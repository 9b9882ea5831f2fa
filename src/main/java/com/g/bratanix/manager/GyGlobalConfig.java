package com.g.bratanix.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bratanix.GYEventHandler;
import com.g.bratanix.applist.DeviceInfo;
import com.g.bratanix.config.ConfigDefaults;
import com.g.bratanix.database.ConfigManager;
import com.g.bratanix.database.SettingsDao;
import com.g.bratanix.log.Logger;
import com.g.bratanix.util.CryptoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's runtime state, and its settings: kept in gy.db (table r), cached here, written through.
 */
public final class GyGlobalConfig {
    public static volatile String cid;

    private static Context appContext;
    private static volatile String gyId;
    private static volatile String appKey;
    private static volatile String appSecret;
    private static volatile String thirdPartyKey;
    private static volatile String thirdPartySecret;
    private static volatile String pushTag;
    private static volatile String channel;
    private static volatile boolean bootstrapped;
    private static volatile boolean registerDone;
    private static volatile boolean strictMode;
    private static volatile boolean eLoginOnly;
    private static GYEventHandler eventHandler;
    private static SimIds simIds;
    private static final Map<String, String> values = new ConcurrentHashMap<>(ConfigDefaults.defaults());

    /** IMSIs of the two SIM slots. */
    public static final class SimIds {
        public String primary;
        public String secondary;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static String getGyId() {
        return gyId;
    }

    public static void setGyId(String id) {
        gyId = id;
    }

    public static String getGyUid() {
        return get("sdk.gy.gyuid");
    }

    public static void setGyUid(String gyUid) {
        put("sdk.gy.gyuid", gyUid);
    }

    public static void resetGyUid() {
        put("sdk.gy.gyuid", "");
        registerDone = false;
    }

    public static void setCid(String newCid) {
        cid = newCid;
    }

    public static void saveRegisterCid(String registerCid) {
        put("sdk.gy.register.cid", registerCid);
    }

    public static String getRegisterCid() {
        return get("sdk.gy.register.cid");
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAppSecret(String secret) {
        appSecret = secret;
    }

    public static void setThirdPartyKey(String key) {
        thirdPartyKey = key;
    }

    public static void setThirdPartySecret(String secret) {
        thirdPartySecret = secret;
    }

    /** The last SMS code seen (read from the inbox or cached at init). */
    public static String getPushTag() {
        return pushTag;
    }

    public static void setPushTag(String tag) {
        pushTag = tag;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String newChannel) {
        channel = newChannel;
    }

    public static void setDebug(boolean debug) {
        Logger.setEnabled(debug);
    }

    public static boolean isELoginOnly() {
        return eLoginOnly;
    }

    public static void setLogEnabled(boolean onlyELogin) {
        eLoginOnly = onlyELogin;
    }

    /** Strict mode: the SDK reads no app list. */
    public static void setInitialized() {
        strictMode = true;
    }

    public static boolean isBootstrapped() {
        return bootstrapped;
    }

    public static void setBootstrapped() {
        bootstrapped = true;
    }

    public static boolean isRegisterDone() {
        return registerDone;
    }

    public static void setRegisterDone() {
        registerDone = true;
    }

    public static GYEventHandler getEventHandler() {
        return eventHandler;
    }

    public static boolean isGetuiExist() {
        try {
            Class.forName("com.igexin.sdk.PushManager");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getDbEncKey() {
        Context context = appContext;
        if (context == null) {
            return "";
        }
        return CryptoUtils.md5(context.getPackageName() + "#gy").substring(0, 16);
    }

    public static synchronized SimIds getPrimaryDb() {
        if (simIds == null) {
            simIds = new SimIds();
            simIds.primary = DeviceInfo.getSubscriberIdForSlot(0, appContext);
            simIds.secondary = DeviceInfo.getSubscriberIdForSlot(1, appContext);
        }
        return simIds;
    }

    public static void loadConfig() {
        try {
            Map<String, String> saved = ConfigManager.getInstance().getSettings().getAll();
            for (Map.Entry<String, String> entry : saved.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable e) {
            Logger.log("loadConfig:" + e);
        }
    }

    public static String getBusinessHost() {
        return get("sdk.gy.business.host");
    }

    public static String getConfigTag() {
        return get("sdk.gy.config.tag");
    }

    public static void setConfigTag(String tag) {
        put("sdk.gy.config.tag", tag);
    }

    public static long getConfigInterval() {
        return getLong("sdk.gy.config.interval");
    }

    public static long getLastConfigTime() {
        return getLong("sdk.gy.config.last.time");
    }

    public static void setLastConfigTime(long time) {
        put("sdk.gy.config.last.time", String.valueOf(time));
    }

    public static long getLastRegisterTime() {
        return getLong("sdk.gy.last.register.time");
    }

    public static void setLastRegisterTime(long time) {
        put("sdk.gy.last.register.time", String.valueOf(time));
    }

    /** Seconds between two registrations. */
    public static long getRegisterInterval() {
        return getLong("sdk.gy.register.interval");
    }

    public static void setLastRekeyTime(long time) {
        put("sdk.gy.last.rekey.time", String.valueOf(time));
    }

    public static boolean getReadAppList() {
        return !strictMode && "true".equals(get("sdk.gy.read.app.list"));
    }

    public static String getSmsTemplate() {
        return get("sdk.gy.sms.template");
    }

    public static void setSmsTemplate(String template) {
        put("sdk.gy.sms.template", template);
    }

    public static long getVerifyBiInterval() {
        return getLong("sdk.gy.verify.bi.interval");
    }

    public static long getVerifyBiLastRequestTime() {
        return getLong("sdk.gy.verify.bi.last.request.time");
    }

    public static void setVerifyBiLastRequestTime(long time) {
        put("sdk.gy.verify.bi.last.request.time", String.valueOf(time));
    }

    public static long getVerifySmsInterval() {
        return getLong("sdk.gy.verify.sms.interval");
    }

    public static long getVerifySmsLastRequestTime() {
        return getLong("sdk.gy.verify.sms.last.request.time");
    }

    public static void setVerifySmsLastRequestTime(long time) {
        put("sdk.gy.verify.sms.last.request.time", String.valueOf(time));
    }

    /** Whether today's verify requests are still under the daily limit. */
    public static synchronized boolean isAllowVerifyRequest() {
        rollDate();
        return getLong("sdk.gy.verify.request.count") < getLong("sdk.gy.verify.count");
    }

    public static synchronized void increaseVerifyRequestCount() {
        rollDate();
        put("sdk.gy.verify.request.count", String.valueOf(getLong("sdk.gy.verify.request.count") + 1));
    }

    private static void rollDate() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(get("sdk.gy.now.date"))) {
            put("sdk.gy.now.date", today);
            put("sdk.gy.verify.request.count", "0");
        }
    }

    private static String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private static long getLong(String key) {
        try {
            return Long.parseLong(get(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static void put(String key, String value) {
        if (value == null) {
            value = "";
        }
        values.put(key, value);
        try {
            SettingsDao settings = ConfigManager.getInstance().getSettings();
            if (TextUtils.isEmpty(value)) {
                settings.remove(key);
            } else {
                settings.putString(key, value);
            }
        } catch (Throwable e) {
            Logger.log("save " + key + ":" + e);
        }
    }
}
