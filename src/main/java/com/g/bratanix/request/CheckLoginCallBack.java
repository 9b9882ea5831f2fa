package com.g.bratanix.request;

import com.bratanix.CheckCallBack;
import com.bratanix.GYResponse;
import com.bratanix.GyCallBack;

/**
 * Gives a checkLogin (or checkRegister) result to the old CheckCallBack.
 */
public class CheckLoginCallBack implements GyCallBack {
    final RequestSender sender;
    final CheckCallBack callBack;

    public CheckLoginCallBack(RequestSender sender, CheckCallBack callBack) {
        this.sender = sender;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(GYResponse response) {
        if (callBack != null) {
            callBack.onCheck(true, response);
        }
    }

    @Override
    public final void onFailed(GYResponse response) {
        if (callBack != null) {
            callBack.onCheck(false, response);
        }
    }
}
