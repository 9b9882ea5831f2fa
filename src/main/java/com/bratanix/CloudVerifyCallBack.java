package com.bratanix;

public interface CloudVerifyCallBack extends GyCallBack {
    void onSendVerifyCode(GYResponse response);

    void onFetchVerifyCodeSuccess(GYResponse response);
}
