/*
 * Base activity that extends ThreeFragmentActivity and narrows its network worker and application
 * getters to the app's own types. It supplies a BaseNetWorker as the network worker and answers
 * every auto-login failure with false. It keeps one TextDialog, created by the first
 * showTextDialog call and reused by both overloads and cancelTextDialog.
 */
package com.aldanix.hjs;

import android.os.Bundle;

import com.aldanix.hjs.qumi.QMUIStatusBarHelper;
import com.aldanix.hjs.view.TextDialog;
import com.pelvelor.frameWork.ThreeFragmentActivity;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public abstract class BaseFragmentActivity extends ThreeFragmentActivity {

    protected boolean isLight = true;
    private TextDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isLight is read before super.onCreate, so a subclass must change it in a field
        // initializer or constructor for the light status bar to be skipped.
        if (isLight) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    protected ThreeNetWorker initNetWorker() {
        return new BaseNetWorker(mContext);
    }

    @Override
    public boolean onAutoLoginFailed(ThreeNetWorker threeNetWorker, ThreeNetTask netTask, int failedType, ThreeBaseResult baseResult) {
        return false;
    }

    @Override
    public BaseNetWorker getNetWorker() {
        return (BaseNetWorker) super.getNetWorker();
    }

    /**
     * The cast succeeds only when the manifest's application class is BaseApplication or a
     * subclass; otherwise it throws ClassCastException.
     */
    @Override
    public BaseApplication getApplicationContext() {
        return (BaseApplication) super.getApplicationContext();
    }

    @Override
    public void showTextDialog(String v) {
        if (dialog == null){
            dialog = new TextDialog(this);
        }
        dialog.setText(v);
        dialog.show();
    }

    @Override
    public void showTextDialog(int resId) {
        if (dialog == null){
            dialog = new TextDialog(this);
        }
        dialog.setText(resId);
        dialog.show();
    }

    @Override
    public void cancelTextDialog() {
        if (dialog != null){
            dialog.cancel();
        }
    }
}
