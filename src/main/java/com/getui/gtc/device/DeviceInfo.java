/*
 * Process-wide holder of device fields, reached through DeviceInfoHolder.getInstance().
 */
package com.getui.gtc.device;

import android.content.Context;
import android.text.TextUtils;

public final class DeviceInfo {
    public String first;
    public String second;
    public String third;
    public String fourth;

    private String cachedId;
    private DeviceIds idSource = DeviceIds.DeviceIdHolder.instance;

    private DeviceInfo() {
    }

    public final String getCachedDeviceId(Context context) {
        // An empty result is not kept, so each later call retries the advertising ID lookup;
        // called from the main thread it returns "".
        if (TextUtils.isEmpty(this.cachedId)) {
            this.cachedId = DeviceIds.getAdvertisingId(context);
        }

        return this.cachedId;
    }

    public static final class DeviceInfoHolder {
        private static DeviceInfo instance = new DeviceInfo();

        public static DeviceInfo getInstance() {
            return instance;
        }
    }
}
