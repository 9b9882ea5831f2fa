/*
 * Processes the register API reply and updates global SDK state. Codes 29001 and 29002 mean
 * success: a feedback event is sent, and the gyuid, register time and cid are saved. A 29003
 * result is dispatched once, the first time registration is marked done, and the optional
 * GyCallBack gets onSuccess(null). Any other code fails through onFailed, and 40009 also clears
 * the stored gyuid. Parse errors, network errors and exceptions all end in onFailed.
 */
package com.g.bratanix.network.callback;

import com.bratanix.GYResponse;
import com.bratanix.GyCallBack;
import com.g.bratanix.http.NetworkCallback;
import com.g.bratanix.log.Logger;
import com.g.bratanix.manager.FeedbackSender;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.manager.ResponseDispatcher;
import com.g.bratanix.network.response.RegisterResponse;

public final class RegisterHandler extends NetworkCallback {

    private GyCallBack callback;

    /**
     * Lets registration run with no caller to notify; every use of callback is null-checked.
     */
    public RegisterHandler() {
        this(null);
    }

    public RegisterHandler(final GyCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(final String body) {
        try {
            RegisterResponse response = new RegisterResponse(body);
            if (response.code == 29002 || response.code == 29001) {
                FeedbackSender.sendFeedback("10110");
                GyGlobalConfig.setGyUid(response.gyuid);
                GyGlobalConfig.setLastRegisterTime(System.currentTimeMillis());
                GyGlobalConfig.saveRegisterCid(response.cid);
                new StringBuilder("register api success ,rsp result = ").append(response.code);
                Logger.log("register info success");
                // The done flag is set right after dispatching, so 29003 goes out only on the
                // first success while the flag stays set.
                if (!GyGlobalConfig.isRegisterDone()) {
                    ResponseDispatcher.getInstance().sendCodeResult(29003, "");
                    GyGlobalConfig.setRegisterDone();
                }
                if (callback != null) {
                    // Success carries no response object, so the callback must accept null.
                    callback.onSuccess(null);
                }
            } else {
                if (response.code == 40009) {
                    // 40009 clears the saved gyuid before the failure is reported.
                    GyGlobalConfig.resetGyUid();
                }
                if (callback != null) {
                    GYResponse gyResponse = GYResponse.obtain(false, response.code, response.msg);
                    callback.onFailed(gyResponse);
                }

                Logger.log("result = " + response.code + " msg = " + response.msg);
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the callback's own onSuccess, is turned into
            // failure 10006 through onException.
            onException(e);
        }
    }

    @Override
    public final void onNetworkError(final int code) {
        try {
            // The base class runs first; if it or the callback throws, onException reports 10006
            // instead of the original code.
            super.onNetworkError(code);
            if (callback != null) {
                GYResponse gyResponse = GYResponse.obtain(false, code, "\u672a\u77e5\u9519\u8bef");
                callback.onFailed(gyResponse);
            }
        } catch (Exception e) {
            onException(e);
        }
    }

    @Override
    public final void onException(final Exception e) {
        if (callback != null) {
            GYResponse gyResponse = GYResponse.obtain(false, 10006, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
            callback.onFailed(gyResponse);
        }
    }
}
