/*
 * Wraps a GyCallBack so a successful init first marks the AuthManager initialized. It then sets up
 * the CT SDK with keys A/B and the CU SDK with keys E/F, and only after that forwards the
 * response. A failed init is forwarded straight away and leaves the manager untouched.
 */
package com.g.bratanix.carrierauth;

import com.bratanix.GYResponse;
import com.bratanix.GyCallBack;
import com.g.bratanix.manager.GyGlobalConfig;

public final class InitCallbackWrapper implements GyCallBack {
    final AuthManager manager;
    final GyCallBack callback;

    public InitCallbackWrapper(AuthManager manager, GyCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override // com.bratanix.GyCallBack
    public final void onSuccess(GYResponse response) {
        manager.initialized = true;
        manager.initCtAuth(GyGlobalConfig.getAppContext(), AuthManager.elkKeyA, AuthManager.elkKeyB);
        AuthManager.initUniAccount(GyGlobalConfig.getAppContext(), AuthManager.elkKeyE, AuthManager.elkKeyF);
        callback.onSuccess(response);
    }

    @Override // com.bratanix.GyCallBack
    public final void onFailed(GYResponse response) {
        callback.onFailed(response);
    }
}
