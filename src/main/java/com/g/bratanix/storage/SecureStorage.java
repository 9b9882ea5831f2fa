package com.g.bratanix.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.g.bratanix.util.StringCipher;

/**
 * Values kept encrypted in the SDK's preferences, and the device ids found at start.
 */
public final class SecureStorage {
    private static SecureStorage instance;
    private final SharedPreferences prefs;
    public final DeviceRecord info = new DeviceRecord();

    public static final class DeviceRecord {
        public volatile String advertisingId;
    }

    private SecureStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("gy_secure", Context.MODE_PRIVATE);
    }

    public static synchronized SecureStorage getInstance(Context context) {
        if (instance == null) {
            instance = new SecureStorage(context);
        }
        return instance;
    }

    public void put(String key, String value, String password) {
        prefs.edit().putString(key, StringCipher.encrypt(value, password)).apply();
    }
}
