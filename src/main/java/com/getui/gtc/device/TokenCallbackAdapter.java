/*
 * Bridges an asynchronous result callback to a waiting thread: success stores the result in
 * info.fourth, and both outcomes release the semaphore so a failure never leaves the waiter
 * blocked.
 */
package com.getui.gtc.device;

import com.getui.gtc.oaid.ResultCallbacks;

import java.util.concurrent.Semaphore;

public final class TokenCallbackAdapter implements ResultCallbacks.ResultListener {
    final DeviceInfo info;
    final Semaphore latch;

    public TokenCallbackAdapter(DeviceInfo info, Semaphore latch) {
        this.info = info;
        this.latch = latch;
    }

    @Override
    public final void onSuccess(String result) {
        this.info.fourth = result;
        this.latch.release();
    }

    @Override
    public final void onFailure(String result) {
        this.latch.release();
    }
}
