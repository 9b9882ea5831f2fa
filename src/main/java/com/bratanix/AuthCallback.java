package com.bratanix;

import android.os.Handler;
import android.os.Looper;

import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.manager.ResponseDispatcher;

/**
 * Wraps the caller's callback: results reach it on the main thread (at once when already there); without
 * a callback they go to the app's GyMessageReceiver through ResponseDispatcher.
 */
public class AuthCallback implements GyCallBack {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public GyCallBack callBack;

    public AuthCallback(GyCallBack callBack) {
        this.callBack = callBack;
    }

    static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    static GYResponse stamp(GYResponse response) {
        if (response != null && GyGlobalConfig.isBootstrapped()) {
            response.setGyuid(GyGlobalConfig.getGyUid());
        }
        return response;
    }

    @Override
    public void onSuccess(final GYResponse response) {
        final GyCallBack target = callBack;
        if (target == null) {
            ResponseDispatcher.sendResponse(response);
            return;
        }
        stamp(response);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                target.onSuccess(response);
            }
        });
    }

    @Override
    public void onFailed(final GYResponse response) {
        final GyCallBack target = callBack;
        if (target == null) {
            ResponseDispatcher.sendResponse(response);
            return;
        }
        stamp(response);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                target.onFailed(response);
            }
        });
    }

    public void onSuccess(int code, String msg) {
        onSuccess(GYResponse.obtain(true, code, msg));
    }

    /** A server answer carrying data for the next step. */
    public void onResult(int code, String data) {
        onSuccess(code, data);
    }

    public void onFailed(int code, String msg) {
        onFailed(GYResponse.obtain(false, code, msg));
    }

    /** A local or network error. */
    public void onError(int code, String msg) {
        onFailed(code, msg);
    }

    /** A check of the caller's input failed. */
    public void fail(int code, String msg) {
        onFailed(code, msg);
    }
}
