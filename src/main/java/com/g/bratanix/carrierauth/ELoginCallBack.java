package com.g.bratanix.carrierauth;

import com.bratanix.AuthCallback;
import com.bratanix.GyCallBack;

/**
 * The caller's callback of one eAccountLogin; GYManager.cancelELogin drops it.
 */
public final class ELoginCallBack extends AuthCallback {

    public ELoginCallBack(GyCallBack callBack) {
        super(callBack);
    }
}
