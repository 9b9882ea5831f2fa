/*
 * Wraps a PicCallBack so that captcha outcomes also tear down the manager's UI. On success or
 * failure it first closes the loading dialog when autoDismiss is set, then dismisses and clears
 * the captcha dialog, loading dialog and timeout timer, and only then passes the result on to
 * AuthCallback. On picture-ready it only closes the loading dialog and forwards the response,
 * stamped with the gyuid once bootstrapped, to the delegate, or to ResponseDispatcher when there
 * is no delegate.
 */
package com.bratanix;

import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.manager.ResponseDispatcher;

public final class CaptchaCallback extends AuthCallback implements PicCallBack {

    /**
     * Receives onPicReady; when null, picture-ready responses are posted through
     * ResponseDispatcher instead.
     */
    private PicCallBack delegate;
    /**
     * Read by PicCaptchaManager.showCaptcha, which refuses to open the captcha unless the loading
     * dialog is still showing when this is true.
     */
    boolean autoDismiss;
    public PicCaptchaManager dialogManager;

    public CaptchaCallback(PicCallBack listener, boolean shouldAutoDismiss, PicCaptchaManager manager) {
        super(listener);
        delegate = listener;
        autoDismiss = shouldAutoDismiss;
        dialogManager = manager;
    }


    @Override
    public final void onSuccess(final GYResponse response) {
        //loading dismiss
        dismissLoading();

        // Teardown runs before the parent callback, so the UI is already gone when the listener
        // hears the result.
        releaseResources();

        super.onSuccess(response);
    }

    @Override
    public final void onFailed(final GYResponse response) {
        //loading dismiss
        dismissLoading();

        releaseResources();

        super.onFailed(response);
    }

    @Override
    public final void onPicReady(final GYResponse response) {
        //loading dismiss
        dismissLoading();

        if (delegate != null) {
            if (response != null) {
                if (GyGlobalConfig.isBootstrapped()) {
                    response.setGyuid(GyGlobalConfig.getGyUid());
                }
            }
            try {
                delegate.onPicReady(response);
            } catch (Throwable thr) {
                thr.printStackTrace();
            }
        } else {
            ResponseDispatcher.getInstance().sendResponse(response);
        }
    }

    private void dismissLoading() {
        try {
            if (autoDismiss) {
                PicCaptchaManager manager = dialogManager;
                try {
                    if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) {
                        manager.loadingDialog.dismiss();
                    }
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
        } catch (Throwable e) {
        }
    }

    private void releaseResources() {
        PicCaptchaManager manager = dialogManager;
        if (manager != null) {
            if (manager.captchaDialog != null) {
                manager.captchaDialog.dismiss();
                manager.captchaDialog = null;
            }
            if (manager.loadingDialog != null) {
                manager.loadingDialog.dismiss();
                manager.loadingDialog = null;
            }
            if (manager.timeoutTimer != null) {
                manager.timeoutTimer.cancel();
                manager.timeoutTimer = null;
            }

            // Clearing the manager makes later calls skip teardown, so it runs at most once per
            // callback.
            dialogManager = null;
        }
    }
}
