package com.g.bratanix.util;

import android.content.Context;
import android.text.TextUtils;

import com.g.bratanix.manager.GyGlobalConfig;

/**
 * The Getui push client id: the one received, else the one the push SDK holds.
 */
public final class CidUtils {

    public static String getCid() {
        if (!TextUtils.isEmpty(GyGlobalConfig.cid)) {
            return GyGlobalConfig.cid;
        }
        try {
            Class<?> pushManager = Class.forName("com.igexin.sdk.PushManager");
            Object instance = pushManager.getMethod("getInstance").invoke(null);
            Object cid = pushManager.getMethod("getClientid", Context.class).invoke(instance, GyGlobalConfig.getAppContext());
            return cid == null ? null : cid.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
