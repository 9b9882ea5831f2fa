package com.g.bratanix.request;

import com.bratanix.CheckCallBack;

/**
 * Gives a checkRegister result to the old CheckCallBack.
 */
public final class CheckRegisterCallBack extends CheckLoginCallBack {

    public CheckRegisterCallBack(RequestSender sender, CheckCallBack callBack) {
        super(sender, callBack);
    }
}
