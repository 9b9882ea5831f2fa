/*
 * Abstract base activity that every screen extends: onCreate registers it with
 * ThreeActivityManager, restores the launch intent from saved state, then calls the subclass hooks
 * getExras, findView and setListener in that order. It lazily builds one progress dialog, one text
 * dialog and one ThreeNetWorker. The worker's task events reach the abstract callBack methods
 * through an inner listener. Both finish() and onDestroy() run release(), which marks the activity
 * destroyed, unregisters it, cancels network tasks and clears toasts. Umeng session tracking
 * follows onResume/onPause when ThreeConfig enables it.
 */
package com.pelvelor.frameWork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.pelvelor.ThreeActivityManager;
import com.pelvelor.ThreeConfig;
import com.pelvelor.frameWork.dialog.ThreeProgressDialog;
import com.pelvelor.frameWork.dialog.ThreeTextDialog;
import com.pelvelor.frameWork.model.ThreeIntent;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.net.ThreeNetWorker;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeLogger;
import com.pelvelor.frameWork.util.ThreeToastUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class ThreeActivity extends AppCompatActivity {
    /**
     * NO_NETWORK is the text noNetWork() shows as a long toast; the two failure messages are
     * protected so subclasses can show them too.
     */
    protected static final String NO_NETWORK = "无网络连接，请检查网络设置。";
    protected static final String FAILED_GETDATA_DATAPARSE = "数据异常。";
    protected static final String FAILED_GETDATA_HTTP = "请求异常。";
    /**
     * Activity的表现层
     */
    protected Activity mContext;
    /**
     * 启动该Activity的Intent
     */
    protected Intent mIntent;
    /**
     * 输入法
     */
    protected InputMethodManager mInputMethodManager;
    /**
     * 是否已调用{@link #onDestroy()}或者{@link #finish()}
     */
    protected boolean isDestroyed = false;
    /**
     * 等待对话框
     */
    private ThreeProgressDialog progressDialog;
    /**
     * 文本提示对话框
     */
    private ThreeTextDialog textDialog;
    /**
     * 网络请求执行类
     */
    private ThreeNetWorker netWorker;
    /**
     * Built once by getLayoutInflater() and reused afterwards.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * 用于打log的标签
     */
    private String TAG = getLogTag();

    protected ThreeActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else so every later step, including the subclass hooks run by init,
        // can use mContext.
        this.mContext = this;
        super.onCreate(savedInstanceState);
        // Registration here is undone by release(), which both finish() and onDestroy() call.
        ThreeActivityManager.add(this);//加入Activity集合
        mIntent = getIntent();
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run last: the subclass hooks may read mIntent and mInputMethodManager, which are
        // only set above.
        init(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The launch intent is saved as a serializable ThreeIntent so init can restore it when the
        // activity is recreated from saved state.
        outState.putSerializable("intent", new ThreeIntent(mIntent));
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化界面
     *
     * @param savedInstanceState
     */
    private void init(Bundle savedInstanceState) {
        // On a restore, the saved ThreeIntent replaces getIntent(); the assignment compiles only
        // because ThreeIntent is an Intent.
        if (null != savedInstanceState
                && null != savedInstanceState
                .getSerializable("intent"))
            mIntent = (ThreeIntent) savedInstanceState
                    .getSerializable("intent");
        // Fixed order: extras are read first, so findView can use them, and listeners are set
        // last, once the views exist.
        getExras();
        findView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // The listener is detached as well as tasks cancelled, so no callback reaches the abstract
        // handlers after destruction.
        if (null != netWorker) {
            netWorker.cancelTasks();
            netWorker.setOnTaskExecuteListener(null);
        }
        // release() may already have run from finish(); running it again sets the same flag and
        // repeats the removal and cancellation.
        release();
        super.onDestroy();
    }

    private void release() {
        isDestroyed = true;
        ThreeActivityManager.remove(this);
        stopNetThread();
        ThreeToastUtil.cancelAllToast();
    }

    @Override
    public void finish() {
        // Both dialogs are closed before the window goes away; the progress dialog uses
        // cancelImmediately rather than cancel.
        cancelTextDialog();
        if (null != progressDialog) {
            progressDialog.cancelImmediately();
        }
        release();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // By default onKeyBack() calls finish() and returns true, so the system's own back
            // handling is skipped.
            case KeyEvent.KEYCODE_BACK: // 物理返回键
                // 如果return true,则系统屏蔽了back键，不会调用finish()方法
                if (onKeyBack())
                    return true;
                break;
            // onKeyMenu() returns false by default, so the key falls through to super.onKeyDown.
            case KeyEvent.KEYCODE_MENU:
                // 如果return true,则系统屏蔽了menu键
                if (onKeyMenu()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取Activity传递过来的值
     */
    protected abstract void getExras();

    /**
     * 初始化控件
     */
    protected abstract void findView();

    protected abstract void setListener();

    /**
     * 刷新界面。
     */
    public void fresh() {

    }

    // ----------------点击返回键调用-----------------//

    protected boolean onKeyBack() {
        // Returning true tells onKeyDown the key was consumed.
        finish();
        return true;
    }

    // ----------------点击配置键调用-----------------//

    protected boolean onKeyMenu() {

        return false;
    }

    // ------------------无网络提示--------------------//

    /**
     * 无网络连接
     */
    protected void noNetWork(ThreeNetTask task) {
        // Chains through noNetWork(int) to noNetWork(), which shows the NO_NETWORK toast.
        noNetWork(task.getId());
    }

    protected void noNetWork(int msgResId) {
        noNetWork();
    }

    /**
     * 无网络连接
     */
    protected void noNetWork() {
        ThreeToastUtil.showLongToast(mContext, NO_NETWORK);
    }

    // ---------------------------------LOG---------------------------------//

    /**
     * 显示v级别log。
     */
    protected void log_v(String msg) {
        // TAG is the runtime subclass's simple name, so a subclass named LoginActivity logs under
        // "LoginActivity".
        ThreeLogger.v(TAG, msg);
    }

    /**
     * 显示d级别log。
     */
    protected void log_d(String msg) {
        ThreeLogger.d(TAG, msg);
    }

    /**
     * 显示i级别log。
     */
    protected void log_i(String msg) {
        ThreeLogger.i(TAG, msg);
    }

    /**
     * 显示w级别log。
     */
    protected void log_w(String msg) {
        ThreeLogger.w(TAG, msg);
    }

    /**
     * 显示e级别log。
     */
    protected void log_e(String msg) {
        ThreeLogger.e(TAG, msg);
    }

    /**
     * 打印对象。
     */
    protected void println(Object msg) {
        ThreeLogger.println(msg);
    }

    protected boolean isNull(String content) {
        return ThreeBaseUtil.isNull(content);
    }

    /**
     * Called only by getNetWorker(), once, the first time a worker is needed.
     */
    protected abstract ThreeNetWorker initNetWorker();

    /**
     * 是否已有网络任务没完成
     *
     * @return true，如果网络任务全部完成或无网络任务；false，如果有网络任务没完成。
     */
    protected boolean isNetTasksFinished() {
        // Also true when no worker has been created yet, because then no task can be running.
        return (null == netWorker || netWorker.isNetTasksFinished());
    }

    /**
     * Reached from the worker through NetTaskExecuteListener; the boolean is passed back to the
     * worker as the listener's result.
     */
    public abstract boolean onAutoLoginFailed(ThreeNetWorker threeNetWorker, ThreeNetTask task, int i, ThreeBaseResult datas);

    @Override
    public boolean isDestroyed() {
        // Returns the flag set in release(), so it is already true once finish() runs, before the
        // framework destroys the activity.
        return isDestroyed;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Created on first call and cached; later calls return the same inflater.
        if (null == mLayoutInflater) mLayoutInflater = LayoutInflater.from(this);
        return mLayoutInflater;
    }

    /**
     * 停止网络数据交换线程
     */
    private void stopNetThread() {
        // Only cancels tasks; the listener stays attached until onDestroy() clears it.
        if (null != netWorker) netWorker.cancelTasks();
    }

    /**
     * 获取用于打log的TAG。
     */
    private String getLogTag() {
        // Called from the TAG field initializer; getClass() already returns the concrete subclass
        // during construction.
        return getClass().getSimpleName();
    }

    /**
     * 结束Activity
     */
    public void finish(int enter_anim, int exit_anim) {
        finish();
        // 给使用这个Activity时，添加一个进去动画和出来动画。(这个方法必须在finish()或者startActivity()或者startActivityForResult()之后)
        // 前者:进入的Activity动画
        // 后者:退出的Activity动画
        overridePendingTransition(enter_anim, exit_anim);
    }

    /**
     * 启动一个Activity（页面之间传值）
     *
     * @param intent      启动Activity的Intent
     * @param requestCode 启动Activity的请求码
     * @param enterAni    进入动画
     * @param closeAni    退出动画
     */
    public void startActivityForResult(Intent intent, int requestCode,
                                       int enterAni, int closeAni) {
        // The transition is applied after starting the activity, as overridePendingTransition
        // requires.
        startActivityForResult(intent, requestCode);
        // An embedded child activity has a parent, and the transition is set on that parent
        // instead.
        if (getParent() != null) {
            getParent().overridePendingTransition(enterAni, closeAni);
        } else {
            this.overridePendingTransition(enterAni, closeAni);
        }
    }

    /**
     * 启动一个Activity
     *
     * @param intent   启动Activity的Intent
     * @param enterAni 进入动画
     * @param closeAni 退出动画
     */
    public void startActivity(Intent intent, int enterAni, int closeAni) {
        // Same parent handling as startActivityForResult above.
        startActivity(intent);
        if (getParent() != null) {
            getParent().overridePendingTransition(enterAni, closeAni);
        } else {
            this.overridePendingTransition(enterAni, closeAni);
        }
    }

    /**
     * 显示等待对话框
     *
     * @param info 等待信息
     */
    public void showProgressDialog(String info) {
        // One dialog is reused; each call resets its text and makes it non-cancelable before
        // showing it.
        if (progressDialog == null)
            progressDialog = new ThreeProgressDialog(this);
        progressDialog.setText(info);
        progressDialog.setCancelable(false); // 默认点击屏幕不取消
        progressDialog.show();
    }

    /**
     * 显示等待对话框
     *
     * @param info       等待信息
     * @param cancelable 是否可以取消
     */
    public void showProgressDialog(String info, boolean cancelable) {
        if (progressDialog == null)
            progressDialog = new ThreeProgressDialog(this);
        progressDialog.setText(info);
        // Unlike the one-argument form, the caller decides whether the user can dismiss the
        // dialog.
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * 显示等待对话框
     *
     * @param info 等待信息
     */
    public void showProgressDialog(int info) {
        if (progressDialog == null)
            progressDialog = new ThreeProgressDialog(this);
        progressDialog.setText(info);
        progressDialog.setCancelable(false); // 默认点击屏幕不取消
        progressDialog.show();
    }

    /**
     * 显示等待对话框
     *
     * @param info       等待信息
     * @param cancelable 是否可以取消
     */
    public void showProgressDialog(int info, boolean cancelable) {
        if (progressDialog == null)
            progressDialog = new ThreeProgressDialog(this);
        progressDialog.setText(info);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * 取消等待对话框
     */
    public void cancelProgressDialog() {
        // Does nothing if no progress dialog was ever shown.
        if (null != progressDialog) {
            progressDialog.setCancelable(false);
            progressDialog.cancel();
        }
    }

    /**
     * 显示文本提示对话框
     *
     * @param info 提示信息
     */
    public void showTextDialog(String info) {
        // One text dialog is reused; each call only replaces its text and shows it.
        if (textDialog == null)
            textDialog = new ThreeTextDialog(this);
        textDialog.setText(info);
        textDialog.show();
    }

    /**
     * 显示文本提示对话框
     *
     * @param info 提示信息
     */
    public void showTextDialog(int info) {
        if (textDialog == null)
            textDialog = new ThreeTextDialog(this);
        textDialog.setText(info);
        textDialog.show();
    }

    /**
     * 取消文本提示对话框
     */
    public void cancelTextDialog() {
        // Safe to call before any text dialog exists; finish() relies on this.
        if (null != textDialog) {
            textDialog.cancel();
        }
    }

    // -------------------------网络请求--------------------------//

    /**
     * 获取网络请求执行类
     */
    public ThreeNetWorker getNetWorker() {
        // The worker is created and its listener attached only once; later calls return that same
        // instance.
        if (null == netWorker) {
            netWorker = initNetWorker();
            netWorker.setOnTaskExecuteListener(new NetTaskExecuteListener(this));
        }
        return netWorker;
    }

    // 网络数据交换回调类
    private class NetTaskExecuteListener extends ThreeNetTaskExecuteListener {
        public NetTaskExecuteListener(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute(ThreeNetWorker netWorker,
                                 ThreeNetTask netTask) {
            // Each listener callback forwards one-to-one to the matching abstract method of the
            // activity.
            callBeforeDataBack(netTask);
        }

        @Override
        public void onPostExecute(ThreeNetWorker netWorker,
                                  ThreeNetTask netTask) {
            callAfterDataBack(netTask);
        }

        @Override
        public void onServerSuccess(ThreeNetWorker netWorker,
                                    ThreeNetTask netTask, ThreeBaseResult datas) {
            callBackForServerSuccess(netTask, datas);
        }

        @Override
        public void onServerFailed(ThreeNetWorker netWorker,
                                   ThreeNetTask netTask, ThreeBaseResult datas) {
            callBackForServerFailed(netTask, datas);
        }

        @Override
        public void onExecuteFailed(ThreeNetWorker netWorker,
                                    ThreeNetTask netTask, int type) {
            callBackForGetDataFailed(netTask, type);
        }

        @Override
        public boolean onAutoLoginFailed(ThreeNetWorker netWoker,
                                         ThreeNetTask netTask, int type, ThreeBaseResult datas) {
            // Qualified with ThreeActivity.this because this inner class has its own
            // onAutoLoginFailed; an unqualified call would call itself endlessly.
            return ThreeActivity.this.onAutoLoginFailed(netWoker, netTask,
                    type, datas);
        }
    }

    /**
     * 网络任务开始之前的回调方法
     */
    protected abstract void callBeforeDataBack(ThreeNetTask netTask);

    /**
     * 网络任务结束之后的回调方法
     */
    protected abstract void callAfterDataBack(ThreeNetTask netTask);

    /**
     * 服务器端请求成功后，界面的数据处理办法
     */
    protected abstract void callBackForServerSuccess(ThreeNetTask netTask,
                                                     ThreeBaseResult datas);

    /**
     * 服务器端请求失败后，界面的数据处理办法
     */
    protected abstract void callBackForServerFailed(ThreeNetTask netTask,
                                                    ThreeBaseResult datas);

    /**
     * 请求数据异常后，界面的数据处理办法
     */
    protected abstract void callBackForGetDataFailed(ThreeNetTask netTask, int type);

    public boolean hasNetWork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check turns
        // into false.
        NetworkInfo netWrokInfo = cm.getActiveNetworkInfo();
        return netWrokInfo != null && netWrokInfo.isAvailable();
    }

    // -----------------------Umeng-----------------------//

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking runs only when UMENG_ENABLE is set; onPause below must match it.
        if (ThreeConfig.UMENG_ENABLE)
            MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ThreeConfig.UMENG_ENABLE)
            MobclickAgent.onPause(this);
    }
}
