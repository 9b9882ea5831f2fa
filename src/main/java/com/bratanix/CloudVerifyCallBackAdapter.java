package com.bratanix;

import com.g.bratanix.manager.ResponseDispatcher;

public class CloudVerifyCallBackAdapter extends AuthCallback {
    private final CloudVerifyCallBack delegate;

    public CloudVerifyCallBackAdapter(CloudVerifyCallBack callBack) {
        super(callBack);
        delegate = callBack;
    }

    public void onSendVerifyCode(final GYResponse response) {
        if (delegate == null) {
            ResponseDispatcher.sendResponse(response);
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                delegate.onSendVerifyCode(stamp(response));
            }
        });
    }

    public void onFetchVerifyCodeSuccess(final GYResponse response) {
        if (delegate == null) {
            ResponseDispatcher.sendResponse(response);
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                delegate.onFetchVerifyCodeSuccess(stamp(response));
            }
        });
    }
}
