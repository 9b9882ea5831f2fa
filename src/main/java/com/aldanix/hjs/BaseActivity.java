/*
 * Shared base for activities built on ThreeActivity. It can switch the status bar to light mode
 * before the framework's onCreate runs, and it installs a BaseNetWorker as the activity's network
 * worker. The worker and application getters are narrowed to the app's own types. One TextDialog
 * per activity is created on first use and reused by both showTextDialog overloads, while the
 * auto-login-failure hook answers false and the server-failure callback does nothing.
 */
package com.aldanix.hjs;

import android.os.Bundle;

import com.aldanix.hjs.model.User;
import com.aldanix.hjs.qumi.QMUIStatusBarHelper;
import com.aldanix.hjs.view.TextDialog;
import com.pelvelor.frameWork.ThreeActivity;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * Activity基类
 */
public abstract class BaseActivity extends ThreeActivity {
    /**
     * Read only in onCreate, so a subclass that wants a dark status bar must set this to false
     * before it calls super.onCreate.
     */
    protected boolean isLight = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
    public BaseNetWorker getNetWorker() {
        // The cast relies on the stored worker being the one built by initNetWorker; a subclass
        // returning another worker type there would make this throw ClassCastException.
        return (BaseNetWorker) super.getNetWorker();
    }

    @Override
    public BaseApplication getApplicationContext() {
        return (BaseApplication) super.getApplicationContext();
    }

    /**
     * Delegates to the application singleton, which may reload the user from the local database,
     * so the result can be null when no user is stored.
     */
    public User getCurrentUser() {
        User u = BaseApplication.getInstance().getCurrentUser();
        if (u == null) {
            return null;
        }
        return u;
    }

    @Override
    public boolean onAutoLoginFailed(ThreeNetWorker worker, ThreeNetTask task, int errorCode, ThreeBaseResult result) {
        return false;
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {

    }

    /**
     * Created on the first showTextDialog call and kept, so later calls change the text of the
     * same dialog instead of opening a new one.
     */
    private TextDialog dialog;

    @Override
    public void showTextDialog(String text) {
        if (dialog == null) {
            dialog = new TextDialog(this);
        }
        dialog.setText(text);
        dialog.show();
    }

    @Override
    public void showTextDialog(int id) {
        if (dialog == null) {
            dialog = new TextDialog(this);
        }
        dialog.setText(id);
        dialog.show();
    }

    @Override
    public void cancelTextDialog() {
        // Does nothing when no dialog has been created yet.
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
