/*
 * Holds the process-wide state for carrier one-tap login and checks whether the device can use it.
 * checkPreconditions runs the network checks and then operator detection, reporting each failure
 * both to the AuthCallback and through LogReporter. On success it leaves networkType and
 * operatorType (1 for CM, 2 for CU, 3 for CT) set for LogReporter and PreLoginCallback to read.
 * Auth page events arrive through the AuthPageListener methods and are forwarded to pageListener
 * with exceptions swallowed. The single instance is created lazily through a holder class.
 */
package com.g.bratanix.carrierauth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.bratanix.AuthCallback;
import com.g.bratanix.applist.DeviceInfo;
import com.g.bratanix.log.Logger;
import com.g.bratanix.util.network.NetworkInfoProvider;
import com.g.bratanix.manager.GyGlobalConfig;

import java.util.HashMap;

import org.json.JSONObject;

public final class OperatorAuthManager implements AuthPageListener {
    public PhaseCallback phaseCallback;
    public long preLoginTime;
    public boolean authEnabled;
    private long loginClickTime;
    /**
     * Holds 0 when the operator is unrecognized, otherwise 1 to 3; it is updated by checkOperator
     * and getOperatorTypeCode.
     */
    public int operatorType;
    public AuthPageListener pageListener;
    public ELoginThemeConfig themeConfig;
    public ELoginCallBack loginCallBack;
    public HashMap<String, AuthRegisterViewConfig> viewConfigs = new HashMap<>();
    /**
     * Set by checkNetwork from NetworkInfoProvider, and 0 when that provider reports an errorDes.
     */
    public int networkType;

    private OperatorAuthManager() {
    }

    public static OperatorAuthManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Detects the optional elogin library by loading its class by name. If the class is absent, it
     * logs a hint and reports 10012 to callback when callback is non-null.
     */
    public static boolean isEloginAvailable(AuthCallback callback) {
        try {
            Class.forName("com.g.elogin.EloginManager");
            return true;
        } catch (Throwable e) {
            Logger.log("一键登录功能需要进行额外的配置，请参考文档或者联系客服");
            if (callback != null) {
                callback.onError(10012, "缺少核心依赖库");
            }
            return false;
        }
    }

    /**
     * 检查前置条件
     */
    public final boolean checkPreconditions(Context context, int failCode, String logName, AuthCallback callback) {
        // && short-circuits, so operator detection and its error reports happen only after the
        // network checks pass. Both checks use failCode for the callback and logName as the logged
        // logType.
        return checkNetwork(context, failCode, logName, callback) && checkOperator(context, failCode, logName, callback);
    }

    /**
     * 检查网络环境
     */
    private boolean checkNetwork(Context context, int failCode, String logName, AuthCallback callback) {
        try {

            // The checks run in the order connectivity, SIM card, mobile data, and the first
            // failure returns, so only one error is reported; for example, no network gives -20200
            // even when the SIM is also missing.
            if (!DeviceInfo.isNetworkConnected(context)) {
                reportError(callback, failCode, "-20200", "当前网络不可用");
                LogReporter.logEvent("-20200", "当前网络不可用", logName);
                return false;
            }

            // 检查 SIM 卡
            if (!DeviceInfo.hasSimCard(context)) {
                reportError(callback, failCode, "-20201", "没有sim卡");
                LogReporter.logEvent("-20201", "没有sim卡", logName);
                return false;
            }


            // 检查数据流量
            if (!DeviceInfo.isMobileDataEnabled(context)) {
                reportError(callback, failCode, "-20202", "没有开启数据流量");
                LogReporter.logEvent("-20202", "没有开启数据流量", logName);
                return false;
            }
        } catch (Throwable e) {
            // An exception in any check is reported as 30004 directly rather than through
            // reportError, so the callback gets plain text instead of the JSON payload.
            Logger.log("checkMobileNet:" + e);
            callback.onError(30004, "其他错误");
            LogReporter.logEvent("30004", "其他错误", logName);
            return false;
        }
        try {

            // The network type lookup is best-effort: if it throws, networkType keeps its previous
            // value and the check still passes.
            JSONObject jsonObject = NetworkInfoProvider.getNetworkInfo(context.getApplicationContext());

            String errDes = jsonObject.optString("errorDes");
            if (!TextUtils.isEmpty(errDes)) {
                Logger.log(errDes);
                // A non-empty errorDes means the provider could not work out the type, so 0 is
                // stored.
                networkType = 0;
            } else {
                networkType = jsonObject.getInt("networkType");
            }

        } catch (Throwable e) {
            //不影响大流程;
        }
        return true;
    }

    /**
     * 检查运营商
     */
    private boolean checkOperator(Context context, int failCode, String logName, AuthCallback callback) {
        try {
            // 校验运营商
            String operatorName = getOperatorName(context);

            // Each recognized name sets operatorType. Any other name, such as "unknown", resets it
            // to 0 and fails with -20204, while an empty name fails with -20203 and leaves
            // operatorType unchanged.
            if (TextUtils.isEmpty(operatorName)) {
                reportError(callback, failCode, "-20203", "没有获取到运营商");
                LogReporter.logEvent("-20203", "没有获取到运营商", logName);
                return false;
            } else if ("CM".equals(operatorName)) {
                operatorType = 1;
            } else if ("CU".equals(operatorName)) {
                operatorType = 2;
            } else if ("CT".equals(operatorName)) {
                operatorType = 3;
            } else {
                operatorType = 0;
                reportError(callback, failCode, "-20204", "获取运营商错误");
                LogReporter.logEvent("-20204", "获取运营商错误", logName);
                return false;
            }

            return true;
        } catch (Throwable e) {
            Logger.log("checkOperator:" + e);
            callback.onError(30004, "其他错误");
            LogReporter.logEvent("30004", "其他错误", logName);
            return false;
        }
    }

    /**
     * 报告错误
     */
    public static void reportError(AuthCallback callback, int failCode, String errorCode, String errorMessage) {
        // Wraps the internal code and message as JSON with errorCode, clienttype "1" and
        // metadata.error_data, then delivers that text as the message along with failCode. Nothing
        // is delivered when callback is null.
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("errorCode", errorCode);
            errorJson.put("clienttype", "1");
            JSONObject metadata = new JSONObject();
            metadata.put("error_data", errorMessage);
            errorJson.put("metadata", metadata);
        } catch (Throwable e) {
        }
        if (callback != null) {
            callback.onError(failCode, errorJson.toString());
        }
    }

    /**
     * 根据当前运营商更新并返回运营商类型代码
     */
    public final int getOperatorTypeCode() {
        // Refreshes operatorType from the current operator without reporting any error. If the
        // lookup throws, the previous value is returned unchanged.
        try {
            String operatorName = getOperatorName(GyGlobalConfig.getAppContext());
            switch (operatorName) {
                case "CM":
                    operatorType = 1;
                    break;
                case "CU":
                    operatorType = 2;
                    break;
                case "CT":
                    operatorType = 3;
                    break;
                default:
                    operatorType = 0;
                    break;
            }

        } catch (Throwable e) {

        }
        return operatorType;
    }

    @Override
    public final void onPrivacyClick(String title, String url) {
        try {
            "onPrivacyClick:".concat(String.valueOf(title + url));
            if (this.pageListener != null) {
                this.pageListener.onPrivacyClick(title, url);
            }
        } catch (Throwable e) {
            "onPrivacyClick:".concat(String.valueOf(e));
        }
    }

    @Override
    public final void onPrivacyCheckBoxClick(boolean checked) {
        try {
            if (this.pageListener != null) {
                this.pageListener.onPrivacyCheckBoxClick(checked);
            }

        } catch (Throwable e) {
            "onPrivacyCheckBoxClick:".concat(String.valueOf(e));
        }
    }

    @Override
    public final void onLoginButtonClick() {
        try {

            // The click time is recorded even when no pageListener is set.
            this.loginClickTime = System.currentTimeMillis();
            if (this.pageListener != null) {
                this.pageListener.onLoginButtonClick();
            }
        } catch (Throwable e) {
            "onLoginButtonClick:".concat(String.valueOf(e));
        }
    }

    @Override
    public final void onAuthActivityCreate(Activity activity) {
        try {
            if (this.pageListener != null) {
                System.currentTimeMillis();
                this.pageListener.onAuthActivityCreate(activity);
            }
        } catch (Throwable e) {
            "onAuthActivityCreate:".concat(String.valueOf(e));
        }
    }

    @Override
    public final void onAuthWebActivityCreate(Activity activity) {
        try {
            if (this.pageListener != null) {
                this.pageListener.onAuthWebActivityCreate(activity);
            }
        } catch (Throwable e) {
            "onAuthWebActivityCreate:".concat(String.valueOf(e));
        }
    }

    public final boolean isReady() {
        try {
            // Returns false when no phaseCallback is registered or when it throws.
            if (this.phaseCallback != null) {
                return this.phaseCallback.isReady();
            }
        } catch (Throwable e) {

        }
        return false;
    }


    private static String getOperatorName(Context context) {
        JSONObject jsonObject = null;

        // Asks AuthnHelper for network info and maps its operatorType string: "1" to CM, "2" to CU
        // and "3" to CT. Any other value, or a missing key (caught below), gives "unknown".
        jsonObject = AuthnHelper.getInstance(context).getNetworkType(context);
        String UNKNOWN = "unknown";
        try {
            String nt = jsonObject.getString("operatorType");
            if (nt != null) {
                switch (nt) {
                    case "1":
                        UNKNOWN = "CM";
                        break;
                    case "2":
                        UNKNOWN = "CU";
                        break;
                    case "3":
                        UNKNOWN = "CT";
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return UNKNOWN;
    }

    public interface PhaseCallback {
        boolean isReady();

        void onPrepared();

        void onReset();

        void stopLoading();

        void finish();
    }

    private static final class SingletonHolder {
        /**
         * Holder idiom: the JVM builds INSTANCE once, on the first getInstance call, under
         * class-initialization locking.
         */
        private static final OperatorAuthManager INSTANCE = new OperatorAuthManager();
    }
}
