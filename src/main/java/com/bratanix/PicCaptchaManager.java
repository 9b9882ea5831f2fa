/*
 * Opens a web-based picture captcha in a full-screen dialog and coordinates its loading screen, a
 * 15-second timeout and the bridge handlers the page calls. showCaptcha checks the network and,
 * for auto-dismiss callbacks, that the loading dialog is still up. It then starts the timeout,
 * builds the CaptchaDialog, and shows and hides it so its web view loads unseen. The page's ready
 * call later reveals the dialog and cancels the timer, while completion, cancel or the back key
 * report through the CaptchaCallback. The captchaDialog, loadingDialog and timeoutTimer fields are
 * shared with the handlers and with CaptchaCallback, which dismisses and clears them.
 */
package com.bratanix;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.g.bratanix.carrierauth.AuthUtils;
import com.g.bratanix.applist.DeviceInfo;
import com.g.bratanix.jsbridge.BridgeWebView;
import com.g.bratanix.jsbridge.DefaultBridgeHandler;
import com.g.bratanix.manager.FeedbackSender;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.util.LoadingDialog;

import java.util.Calendar;
import java.util.Timer;

public class PicCaptchaManager {

    static final String TAG = PicCaptchaManager.class.toString();
    //图片验证码 main ui
    CaptchaDialog captchaDialog;
    //图片验证码 loading ui
    LoadingDialog loadingDialog;
    //超时调用回调
    Timer timeoutTimer;


    /**
     * 展示图片验证码
     */
    public final void showCaptcha(Context activity, String bizParam, CaptchaCallback callback) {
        // A network type of -1 is treated as no connection and fails fast with code 10006 before
        // any UI is built.
        if (DeviceInfo.getActiveNetworkType(activity) == -1) {
            callback.onError(10006, "网络请求异常");
            return;
        }

        try {
            //如果设置自动取消，并且loading未在展示，直接返回10015
            if (callback.autoDismiss) {
                // With autoDismiss set, the captcha opens only while the loading dialog from
                // showLoading is still on screen; otherwise the callback gets 10015 and nothing is
                // built.
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    callback.onError(10015, "");
                    return;
                }
            }

            try {
                //开始倒计时15s，如果超时未出图，直接置为超时
                TimeoutTask timeoutTask = new TimeoutTask(this, callback);
                // PicReadyHandler cancels the timer stored here, so a page that reports ready
                // within 15 seconds keeps TimeoutTask from running.
                timeoutTimer = new Timer();
                timeoutTimer.schedule(timeoutTask, 15000L);
            } catch (Exception e) {
                e.toString();
            }

            captchaDialog = new CaptchaDialog(activity,
                    AuthUtils.getStyleId(activity, "gy_translationTheme"),
                    bizParam,
                    callback);
            // show() makes the dialog run onCreate, which loads the web view; hide() keeps it
            // invisible until the page's ready call shows it again.
            captchaDialog.show();
            captchaDialog.hide();
            // The window attributes are read after show(); -1 is MATCH_PARENT, so the dialog fills
            // the screen in both directions.
            WindowManager.LayoutParams attributes = captchaDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            captchaDialog.getWindow().setAttributes(attributes);

        } catch (Exception e) {
            // Any failure while building the dialog is reported as code 10006 through reportError.
            reportError(e, callback);
        }
    }

    /**
     * Shows a transparent loading dialog that an outside touch does not close; showCaptcha with
     * autoDismiss requires this dialog to still be showing, so this must be called first.
     */
    public final void showLoading(Context activity) {
        try {
            //如果loading已经展示，则不再展示第二次
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            loadingDialog = new LoadingDialog(activity, AuthUtils.getStyleId(activity, "gy_translationTheme"));
            loadingDialog.setCanceledOnTouchOutside(false);
            //设置背景透明
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.show();

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Sends the generic code 10006 to the callback, if there is one, whatever the exception was.
     */
    private static void reportError(final Exception exception, final AuthCallback callback) {
        exception.toString();
        if (callback != null) {
            callback.onError(10006, "网络请求异常");
        }
    }

    /**
     * 获取当前整点的时间戳（毫秒）
     */
    public static long getRoundedTimestamp() {
        // Example: at 14:37:25.678 zeroing the minute and second gives 14:00:00.678, and the
        // division drops the 678 ms, giving the epoch milliseconds of 14:00:00.000 in the default
        // time zone. The URL's t value therefore changes only once an hour.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        long time = c.getTimeInMillis();

        return (time / 1000) * 1000;
    }


    public final class CaptchaDialog extends AlertDialog implements
            View.OnClickListener {

        //外部管理器，供各JS处理器访问
        final PicCaptchaManager manager = PicCaptchaManager.this;
        CaptchaCallback callback;
        /**
         * Read in onCreate to pick the URL, which happens during showCaptcha before the page can
         * call getVCode and BizParamHandler can clear it.
         */
        String bizParam;

        public CaptchaDialog(Context context, int themeId, String biz, final CaptchaCallback callback) {
            super(context, themeId);
            bizParam = biz;
            this.callback = callback;
        }

        @Override
        protected final void onCreate(Bundle bundle) {
            try {
                super.onCreate(bundle);
                setContentView(AuthUtils.getLayoutId(getContext(), "gy_pic_dialog"));
                BridgeWebView webView = (BridgeWebView) findViewById(AuthUtils.getViewId(getContext(), "gy_pic_webview"));
                webView.setBackgroundColor(0);//设置透明效果
                // Each registered name is a call the page can make, and every handler shares this
                // dialog's callback, bizParam and manager.
                webView.setDefaultHandler(new DefaultBridgeHandler());
                webView.registerHandler("getVCode", new BizParamHandler(this));
                webView.registerHandler("ready", new PicReadyHandler(this));
                webView.registerHandler("startCatchSensor", new StartSensorHandler(this));
                webView.registerHandler("getSensorInfo", new SensorInfoHandler(this));
                webView.registerHandler("getBaseInfo", new BaseInfoHandler(this));
                webView.registerHandler("vertifyComplete", new VerifyCompleteHandler(this));
                webView.registerHandler("cancel", new CancelHandler(this));

                // A non-empty bizParam selects nonSense=1, otherwise nonSense=0; both URLs add the
                // hour-rounded timestamp as t.
                String url = TextUtils.isEmpty(bizParam) ? (GyGlobalConfig.getBusinessHost() + "/vcode/mobile/?nonSense=0&t=" + getRoundedTimestamp())
                        : (GyGlobalConfig.getBusinessHost() + "/vcode/mobile/?nonSense=1&t=" + getRoundedTimestamp());
                webView.loadUrl(url);
            } catch (Exception e) {
                e.toString();
                // A failure here, such as a layout or view id that does not resolve, reports 10006
                // and leaves the dialog without a loaded page.
                reportError(e, callback);
            }
        }

        @Override
        public final boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back reports 10015 the same way the page's cancel call does, but does not dismiss
            // the dialog itself; super still handles the key.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                FeedbackSender.sendFeedback("10015");
                if (callback != null) {
                    callback.onError(10015, "");
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public final void onClick(View view) {

        }
    }
}
