/*
 * Runs a process-wide singleton front end for phone-number verification: SDK start-up, cloud and
 * SMS verification, captcha tasks, carrier one-key login, and login or register checks. Most
 * methods fetch shared singletons (RequestSender, OperatorAuthManager and the static
 * GyGlobalConfig), wrap the caller's callback in an adapter, and hand the work to them, reporting
 * failures with codes from MSG. init must run first in the main process: it stores the application
 * context and app id, registers the response dispatcher on the event bus, and initialises
 * RequestSender, which the verify and captcha calls use. For one-key login, ePreLogin must succeed
 * before eAccountLogin, which opens the login page only while the carrier token cache holds a
 * valid pre-login result. cancelELogin clears the login state that these calls store on
 * OperatorAuthManager.
 */
package com.bratanix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.g.bratanix.carrierauth.AuthManager;
import com.g.bratanix.carrierauth.AuthPageListener;
import com.g.bratanix.carrierauth.CarrierTokenCache;
import com.g.bratanix.carrierauth.ELoginCallBack;
import com.g.bratanix.carrierauth.ELoginThemeConfig;
import com.g.bratanix.carrierauth.InitCallbackWrapper;
import com.g.bratanix.carrierauth.LogReporter;
import com.g.bratanix.carrierauth.OperatorAuthManager;
import com.g.bratanix.carrierauth.PreLoginCallback;
import com.g.bratanix.applist.DeviceInfo;
import com.g.bratanix.event.EventBus2;
import com.g.bratanix.event.SdkEvent;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.manager.ResponseDispatcher;
import com.g.bratanix.manager.SdkInitializer;
import com.g.bratanix.request.CheckLoginCallBack;
import com.g.bratanix.request.CheckRegisterCallBack;
import com.g.bratanix.request.NonSenseVerifyTask;
import com.g.bratanix.request.PicVerifyTask;
import com.g.bratanix.request.RequestSender;
import com.g.bratanix.util.CidUtils;
import com.g.bratanix.util.CryptoUtils;
import com.g.bratanix.log.Logger;
import com.g.bratanix.view.ELoginActivity;
import com.getui.gtc.entity.Ie;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import java.util.Locale;

import org.json.JSONObject;

/**
 * init(Context)
 * - setDebug(debug)
 * - getAppid()
 * - VerifyType(cloud,sms,cloud_sms,nonSense)
 * - verify(pn,type,thirdPartyConfig)
 * - smsCodeVerify(pn,sms_code)
 * - nonSenseVerify(pn, eToken, verify_token, mContext)
 * - picVerify(activity)
 * - eAccountLogin(config)
 *     - ePreLogin(timeOut)
 *         - isPreLoginResultValid()
 *     - setELoginDebug(debug)
 *     - addRegisterViewConfig(id, viewConfig)
 *     - setAuthPageListener(listener)
 *     - isPrivacyChecked()
 *     - stopLoading()
 *     - cancelELogin()
 *     - finishAuthActivity()
 */

public class GYManager {
    /**
     * Created lazily on the first getInstance call and read outside the lock on later calls.
     */
    private static GYManager myObj;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static GYManager getInstance() {
        if (myObj == null) {
            synchronized (GYManager.class) {
                if (myObj == null) {
                    myObj = new GYManager();
                }
            }
        }
        return myObj;
    }

    /**
     * Returns silently on a null context, and catches every Throwable, so init never throws into
     * the host app; failures surface only as dispatched events 10014 or 10012.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        Logger.log("init sdk");
        SdkInitializer sdkInitializer = SdkInitializer.getInstance();
        // The application context is stored rather than the passed one, so the global config does
        // not keep an Activity alive.
        Context applicationContext = context.getApplicationContext();

        try {

            // 0. check process
            boolean mainProcess = SdkInitializer.isMainProcess(applicationContext);
            // Secondary processes leave before any global state is set, so in those processes the
            // app context and app id stay unset.
            if (!mainProcess) {
                return;
            }

            // 1. init app context
            GyGlobalConfig.setAppContext(applicationContext);

            // 2. init appID first
            GyGlobalConfig.setGyId(SdkInitializer.initAppId());
            // The app id is refreshed before the bootstrapped check, so a repeated init still
            // updates it even though it returns at the next step.
            Logger.log("initCtSdk sdk appid:" + GyGlobalConfig.getGyId());

            // 3. skip when already initialized
            if (GyGlobalConfig.isBootstrapped()) {
                return;
            }

            // 4. init failed if no appId
            boolean appIdEmpty = TextUtils.isEmpty(GyGlobalConfig.getGyId());
            // A missing app id is reported as event 10014 and stops init before the dispatcher is
            // registered on the event bus or RequestSender is initialised.
            if (appIdEmpty) {
                SdkEvent sdkEvent = SdkEvent.create(10014, GYResponse.obtain(false, MSG.APPID_EMPTY_ERROR, MSG.APPID_EMPTY_ERROR_MSG));
                ResponseDispatcher.getInstance();
                ResponseDispatcher.handleEvent(sdkEvent);
                return;
            }

            // 5. set push tag
            GyGlobalConfig.setPushTag(CidUtils.getCid());

            // 6. register event listener
            ResponseDispatcher eventListener = ResponseDispatcher.getInstance();
            // Registering the dispatcher lets SdkEvents posted later by other components reach it;
            // the two early failures above call handleEvent directly instead.
            EventBus2.getInstance().register(eventListener);

            // 7. check bratanix core lib
            boolean initSuccess = SdkInitializer.initPush();

            // If the core library check fails, 10012 is dispatched and init stops, so the push
            // receiver and RequestSender are not set up.
            if (initSuccess) {
                Logger.log("bratanix core run");
            } else {
                // propagate fail event to handler
                SdkEvent sdkEvent = SdkEvent.create(10012, GYResponse.obtain(false, MSG.VERIFY_MISS_CORE_LIBRARY, MSG.VERIFY_MISS_CORE_LIBRARY_MSG));
                ResponseDispatcher.getInstance();
                ResponseDispatcher.handleEvent(sdkEvent);
                return;
            }

            // 8. register push receiver when getui push exists
            if (GyGlobalConfig.isGetuiExist()) {
                // The push receiver is registered only when the push library was detected.
                SdkInitializer.registerPushReceiver(applicationContext);
            }

            // 9. init request sender
            RequestSender.getInstance();
            RequestSender.init(GyGlobalConfig.getAppContext());

            // 10. init sdk characters
            sdkInitializer.new InitThread().start();
        } catch (Throwable e) {
        }
    }

    /**
     * debug api
     **/
    public void setDebug(boolean enable) {
        SdkInitializer.getInstance();
        SdkInitializer.setDebugMode(enable);
    }

    /**
     * get appid api
     **/
    public String getAppid() {
        SdkInitializer.getInstance();
        return SdkInitializer.getAppId();
    }

    /**
     * {@link #verify(String, VerifyType, String, CloudVerifyCallBack)}
     */
    @Deprecated
    public void verify(String pn, VerifyType type, String authCode) {
        verify(pn, type, authCode, null);
    }

    /**
     * cloud verify
     **/
    public void verify(String pn, VerifyType type, String authCode, CloudVerifyCallBack callback) {
        // Checks run in this order: phone number, then empty type (10004), then an auth code for
        // every type except CLOUD (10009), then the daily limit (10011), then the per-type
        // interval (10010); only a call that passes all of them is sent.
        RequestSender requestSender = RequestSender.getInstance();
        String verifyType = type.value();
        String logger = String.format(Locale.getDefault(),"start verify pn = %s,type = %s",pn, verifyType);
        CloudVerifyCallBackAdapter cloudVerifyCallBackAdapter = new CloudVerifyCallBackAdapter(callback);

        // When the number is invalid this method just returns; any failure report is left to
        // isPhoneValid, which receives the adapter.
        boolean valid = RequestSender.isPhoneValid(pn, cloudVerifyCallBackAdapter);
        if (!valid) {
            return;
        }
        // verify type check
        boolean smsTypeEmpty = TextUtils.isEmpty(verifyType);
        if (smsTypeEmpty) {
            cloudVerifyCallBackAdapter.fail(10004, "验证类型为空");
            return;
        }

        // if cloud verify type, need not verify authCode
        boolean noAuthCode = !verifyType.equals(VerifyType.CLOUD.value()) && TextUtils.isEmpty(authCode);
        if (noAuthCode) {
            cloudVerifyCallBackAdapter.fail(10009,MSG.VERIFY_SMS_TYPE_IS_EMPTY_MSG);
            return;
        }
        // 1. register event listeners
        requestSender.registerEvents();

        // cache request info
        GyGlobalConfig.setAppKey(pn);
        GyGlobalConfig.setThirdPartyKey(verifyType);
        GyGlobalConfig.setThirdPartySecret(authCode);

        // 2. check the daily request limit
        boolean allowRequest = GyGlobalConfig.isAllowVerifyRequest();
        // The daily limit is checked first, so a refused call never touches the interval
        // timestamps.
        if (allowRequest) {
            // SMS requests keep their own last-request time and interval, separate from every
            // other type, so an SMS send does not delay a cloud request and the reverse.
            if (verifyType.equals(VerifyType.SMS.value())) {
                long parame = System.currentTimeMillis()
                        - GyGlobalConfig.getVerifySmsLastRequestTime();

                // The interval is in seconds and is multiplied by 1000L to compare with
                // milliseconds as a long. Example: interval 60, last request at T, call at T+30000
                // ms gives 30000 > 60000, false, so 10010 is returned. Math.abs still measures the
                // distance if the clock has moved back.
                allowRequest = Math.abs(System.currentTimeMillis() - GyGlobalConfig.getVerifySmsLastRequestTime()) > GyGlobalConfig.getVerifySmsInterval() * 1000L;
                if (allowRequest) {
                    // The timestamp and daily count change only when a request is actually sent,
                    // so refused calls do not extend the wait or use up the daily quota.
                    GyGlobalConfig.setVerifySmsLastRequestTime(System.currentTimeMillis());

                    //  requestCountDay only increase when there are actual network requests
                    GyGlobalConfig.increaseVerifyRequestCount();

                    requestSender.requestVerify(pn, verifyType, authCode, cloudVerifyCallBackAdapter);
                } else {
                    cloudVerifyCallBackAdapter.fail(10010, "请求过快，请稍后再试");
                }
            } else {
                long parame = System.currentTimeMillis()
                        - GyGlobalConfig.getVerifyBiLastRequestTime();

                // Covers CLOUD, CLOUDSMS and NONSENSE with the shared non-SMS interval; the
                // arithmetic matches the SMS branch.
                allowRequest = Math.abs(System.currentTimeMillis() - GyGlobalConfig.getVerifyBiLastRequestTime()) > GyGlobalConfig.getVerifyBiInterval() * 1000L;
                if (allowRequest) {
                    GyGlobalConfig.setVerifyBiLastRequestTime(System.currentTimeMillis());

                    GyGlobalConfig.increaseVerifyRequestCount();

                    requestSender.requestVerify(pn, verifyType, authCode, cloudVerifyCallBackAdapter);
                } else {
                    cloudVerifyCallBackAdapter.fail(10010,MSG.VERIFY_FREQUENCY_ERROR_MINUTELY_MSG);
                }
            }
        } else {
            String format1 = String.format(Locale.getDefault(), "start verify pn = %s,type = %s", pn, verifyType);
            // Daily limit reached: reported as 10011 with no network request.
            cloudVerifyCallBackAdapter.fail(10011,MSG.VERIFY_FREQUENCY_ERROR_DAILY_1_MSG);
        }
    }

    /**
     * {@link #smsCodeVerify(String, String, GyCallBack)}
     */
    @Deprecated
    public void smsCodeVerify(String pn, String smsCode) {
        smsCodeVerify(pn, smsCode, null);
    }

    /**
     * users input verifyCode
     **/
    public void smsCodeVerify(final String pn, String smsCode, GyCallBack callback) {
        // Validates the phone number and refuses an empty code with 10005 before comparing the
        // code with the stored push tag.
        RequestSender requestSender = RequestSender.getInstance();
        String logger = String.format(Locale.getDefault(),"sms verify pn = %s,type = %s", pn, smsCode);
        AuthCallback authCallback = new AuthCallback(callback);

        boolean valid = RequestSender.isPhoneValid(pn, authCallback);
        if (!valid) {
            return;
        }
        // sms check
        boolean smsCodeEmpty = TextUtils.isEmpty(smsCode);
        if (smsCodeEmpty) {
            authCallback.fail(10005,MSG.VERIFY_CODE_IS_EMPTY_MSG);
            return;
        }
        String verifyToken = "0";
        // The push tag was set from CidUtils.getCid during init. verifyToken ends as "0" only when
        // that tag is non-empty and equals the submitted code; otherwise, including when init
        // never set the tag, it is "1". The initial "0" is always overwritten.
        String tokenCache = GyGlobalConfig.getPushTag();
        // judge correct smsCode input manually
        if (!TextUtils.isEmpty(tokenCache) && tokenCache.equals(smsCode)) {
            verifyToken = "0";
        } else {
            verifyToken = "1";
        }

        // submit sms code verify
        requestSender.requestSmsCodeVerify(pn, smsCode, verifyToken, authCallback);
    }

    /**
     * {@link #nonSenseVerify(String, String, String, Activity, boolean, PicCallBack)}
     */
    @Deprecated
    public void nonSenseVerify(String appkey, String eToken, String token, Activity activity) {
        nonSenseVerify(appkey, eToken, token, activity, true, null);
    }

    /**
     * Unlike picVerify, the appkey is checked with isPhoneValid before the token is stored, so an
     * invalid appkey leaves the stored app secret unchanged.
     */
    public void nonSenseVerify(String appkey, String eToken, String token, Activity activity, boolean needAlert, PicCallBack callback) {
        RequestSender requestSender = RequestSender.getInstance();
        PicCaptchaManager captchaManager = new PicCaptchaManager();

        CaptchaCallback captchaCallback = new CaptchaCallback(callback, needAlert, captchaManager);
        boolean valid = RequestSender.isPhoneValid(appkey, captchaCallback);
        if (!valid) {
            return;
        }

        // The token goes into the global app-secret slot before the task is submitted, replacing
        // the value from any earlier captcha call.
        GyGlobalConfig.setAppSecret(token);

        if (needAlert) {
            // The loading dialog is shown only when needAlert is true and needs the given
            // activity.
            captchaCallback.dialogManager.showLoading(activity);
        }

        // The same CaptchaCallback is passed in two argument positions of the task, which then
        // runs through RequestSender.submit.
        NonSenseVerifyTask nonSenseVerifyTask = new NonSenseVerifyTask(requestSender, captchaCallback, appkey, eToken, token, activity, captchaCallback);
        requestSender.submit(nonSenseVerifyTask);
    }

    /**
     * {@link #picVerify(Activity, String, boolean, PicCallBack)}
     */
    @Deprecated
    public void picVerify(Activity activity, String token) {
        picVerify(activity, token, true, null);
    }

    /**
     * get picCode from server
     **/
    public void picVerify(Activity activity, String token, boolean needAlert, PicCallBack callback) {
        // No input is validated here: the token is stored at once, even if null, and the task is
        // always submitted.
        RequestSender requestSender = RequestSender.getInstance();
        GyGlobalConfig.setAppSecret(token);
        PicCaptchaManager captchaManager = new PicCaptchaManager();

        CaptchaCallback captchaCallback = new CaptchaCallback(callback, needAlert, captchaManager);
        // 1.show dialog
        if (needAlert) {
            captchaManager.showLoading(activity);
        }

        // 2.assemble task params
        PicVerifyTask picVerifyTask = new PicVerifyTask(requestSender, captchaCallback, activity, captchaManager, captchaCallback);
        // 3. execute pic task
        requestSender.submit(picVerifyTask);
    }

    /**
     * open the one-key login page
     **/
    public void eAccountLogin(ELoginThemeConfig config, GyCallBack callback) {
        // The start time and the wrapped callback are stored on the shared OperatorAuthManager
        // before any check, so every early failure below is reported through that stored callback,
        // and cancelELogin can later detach it.
        OperatorAuthManager ctAuthManager = OperatorAuthManager.getInstance();
        // 1. statis: start single elogin record time
        ctAuthManager.preLoginTime = System.currentTimeMillis();

        // 2. wrap the caller's callback
        ELoginCallBack eLoginCallBack = new ELoginCallBack(callback);
        ctAuthManager.loginCallBack = eLoginCallBack;

        // 3. detect current network environment and phone environment
        boolean elogin_availabe = OperatorAuthManager.isEloginAvailable(ctAuthManager.loginCallBack);
        if (!elogin_availabe) {
            return;
        }
        // 4. check preconditions
        Context context = GyGlobalConfig.getAppContext();
        // 30006 is the failure code used for the checks that follow in this method.
        boolean preconditions = ctAuthManager.checkPreconditions(context, 30006, "eLogin", ctAuthManager.loginCallBack);
        if (!preconditions) {
            return;
        }
        // 5. fail if the pre-login result is missing or expired
        boolean validLogin = CarrierTokenCache.Holder.getInstance().isTokenValid(ctAuthManager.operatorType);
        // Without a valid pre-login for the current operator the page is not opened: the failure
        // is reported as 30006 with detail "-20104" and logged.
        if (!validLogin) {
            String str = "没有预登录或者预登录失效";
            OperatorAuthManager.reportError(ctAuthManager.loginCallBack, 30006, "-20104", str);
            LogReporter.logOperation(false, -20104, "", str);
            return;
        }
        // 6. get biz_id
        String processId = CarrierTokenCache.Holder.getInstance().getProcessId(ctAuthManager.operatorType);

        try {
            // cache themeConfig
            ctAuthManager.themeConfig = config;
            // == 7. go directly into login page
            ELoginActivity.start(GyGlobalConfig.getAppContext(), ctAuthManager.loginCallBack);
        } catch (Throwable e) {
            Logger.log("eLogin:" + e);
            // notify failure
            if (ctAuthManager.loginCallBack != null) {
                // A launch failure is reported as 10015 if a callback is still stored, and is
                // logged whether or not one is.
                ctAuthManager.loginCallBack.fail(10015, MSG.SDK_INVOKE_ERROR_MSG);
            }
            LogReporter.logOperation(false, 10015, processId, e.toString());
        }
    }

    /**
     * Writes the same global flag that useStrictModel sets to true.
     */
    public void setOnlyUseELogin(boolean onlyELogin) {
        GyGlobalConfig.setLogEnabled(onlyELogin);
    }

    /**
     * Runs the same environment and precondition checks as eAccountLogin, with failure code 30005.
     * It then reaches preLoginCallback by one of three routes: directly when AuthManager is
     * already initialised, after restoring saved keys that pass validation, or after fetching
     * configuration through RequestSender.
     */
    public void ePreLogin(int timeOutSecond, GyCallBack callback) {
        OperatorAuthManager ctAuthManager = OperatorAuthManager.getInstance();
        AuthCallback authCallback = new AuthCallback(callback);
        // == 1. detect current network environment and phone environment
        boolean eloginAvailabe = OperatorAuthManager.isEloginAvailable(authCallback);
        if (!eloginAvailabe) {
            return;
        }

        // == 2. check preconditions
        Context context = GyGlobalConfig.getAppContext();
        boolean preconditions = ctAuthManager.checkPreconditions(context, 30005, "preLogin", authCallback);
        if (!preconditions) {
            return;
        }

        // == 3. try get storage config A B E F
        AuthManager instance = AuthManager.getInstance();
        PreLoginCallback preLoginCallback = new PreLoginCallback(ctAuthManager, timeOutSecond, authCallback);
        if (instance.initialized) {
            preLoginCallback.onSuccess(null);
            return;
        } else {
            try {
                // restore the saved config if present
                String json = AuthManager.loadSavedElkKey();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jSONObject = new JSONObject(json);
                    AuthManager.elkKeyA = jSONObject.getString("a");
                    AuthManager.elkKeyB = jSONObject.getString("b");
                    AuthManager.elkKeyE = jSONObject.getString("e");
                    AuthManager.elkKeyF = jSONObject.getString("f");
                    AuthManager.elkKeyC = jSONObject.getString("c");
                    AuthManager.elkKeyD = jSONObject.getString("d");
                    AuthManager.elkKeyG = jSONObject.getString("g");
                    AuthManager.elkKeyH = jSONObject.getString("h");
                    AuthManager.elkKeyI = jSONObject.getString("i");
                    AuthManager.elkKeyJ = jSONObject.getString("j");
                    // == only restore when the saved config is valid
                    boolean configValid = CryptoUtils.isAllValid(AuthManager.elkKeyA, AuthManager.elkKeyB, AuthManager.elkKeyE, AuthManager.elkKeyF, AuthManager.elkKeyG, AuthManager.elkKeyH);
                    if (configValid) {
                        // restore ,init ct and uni BC sdk
                        instance.initialized = true;
                        instance.initCtAuth(GyGlobalConfig.getAppContext(), AuthManager.elkKeyA, AuthManager.elkKeyB);
                        AuthManager.initUniAccount(GyGlobalConfig.getAppContext(), AuthManager.elkKeyE, AuthManager.elkKeyF);

                        preLoginCallback.onSuccess(null);
                        return;
                    }
                }
            } catch (Throwable e1) {
            }
        }
        // Reached when AuthManager is not initialised and no valid saved configuration could be
        // restored, including when restoring threw.
        RequestSender.getInstance().execute(new InitCallbackWrapper(instance, preLoginCallback));
    }

    /**
     * Looks up the token by getOperatorTypeCode, while eAccountLogin uses the operatorType field.
     */
    public boolean isPreLoginResultValid() {
        OperatorAuthManager _this = OperatorAuthManager.getInstance();
        return CarrierTokenCache.Holder.getInstance().isTokenValid(_this.getOperatorTypeCode());
    }

    /**
     * Sets the manager's authEnabled flag and the log switches of the two carrier libraries;
     * errors from those libraries are printed rather than thrown.
     */
    public void setELoginDebug(boolean debug) {
        OperatorAuthManager.getInstance().authEnabled = debug;
        // 同时设置两者log开关
        try {
            UniAccountHelper.getInstance().setLogEnable(debug);
            com.cmic.sso.sdk.utils.f.a = debug;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * cache viewConfig by targetId
     **/
    public void addRegisterViewConfig(String targetId, AuthRegisterViewConfig viewConfig) {
        // A repeated targetId replaces the earlier config; an empty id or a null config is only
        // logged.
        OperatorAuthManager ctAuthManager = OperatorAuthManager.getInstance();
        try {
            // the same targetId overwrites the previous config
            if (!TextUtils.isEmpty(targetId) && viewConfig != null) {
                ctAuthManager.viewConfigs.put(targetId, viewConfig);
            } else {
                Logger.log("id或viewConfig为空");
            }
        } catch (Throwable e) {
        }
    }

    public void setAuthPageListener(AuthPageListener listener) {
        OperatorAuthManager ctAuthManager = OperatorAuthManager.getInstance();
        ctAuthManager.pageListener = listener;
    }

    /**
     * Returns whatever OperatorAuthManager.isReady reports.
     */
    public boolean isPrivacyChecked() {
        OperatorAuthManager ctAuthManager = OperatorAuthManager.getInstance();
        return ctAuthManager.isReady();
    }

    /**
     * Does nothing unless a page phase callback is currently set; exceptions from it are
     * swallowed.
     */
    public void stopLoading() {
        OperatorAuthManager ctAuthManager = OperatorAuthManager.getInstance();
        try {
            if (ctAuthManager.phaseCallback != null) {
                ctAuthManager.phaseCallback.stopLoading();
            }
        } catch (Throwable e) {
        }

    }

    /**
     * The inner callBack is cleared before the wrapper is dropped, so any ELoginCallBack reference
     * still held elsewhere, such as by a started login page, no longer reaches the caller. View
     * configs are cleared as well and must be added again before the next login.
     */
    public void cancelELogin() {
        OperatorAuthManager ctAuthManager = OperatorAuthManager.getInstance();
        try {
            if (ctAuthManager.loginCallBack != null) {
                ctAuthManager.loginCallBack.callBack = null;
            }
            ctAuthManager.loginCallBack = null;
            ctAuthManager.themeConfig = null;

            ctAuthManager.viewConfigs.clear();

            ctAuthManager.phaseCallback = null;

            ctAuthManager.pageListener = null;
        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing unless a page phase callback is set; exceptions are swallowed.
     */
    public void finishAuthActivity() {
        OperatorAuthManager ctAuthManager = OperatorAuthManager.getInstance();
        try {
            if (ctAuthManager.phaseCallback != null) {
                ctAuthManager.phaseCallback.finish();
            }
        } catch (Throwable e) {
        }
    }

    public void setChannel(String extChannel) {
        GyGlobalConfig.setChannel(extChannel);
    }

    /**
     * Describes this SDK to the host library through private getters: id 3, the current app id and
     * a fixed version string.
     */
    public static class SdkInfo {

        private static final int GTC_GYDC = 3;

        private Ie getIe(int id) {
            return null;
        }

        private String getSdkAppId() {
            return GyGlobalConfig.getGyId();
        }

        private int getSdkId() {
            return GTC_GYDC;
        }

        private String getSdkVersion() {
            // Same version string as getVersion; the two are kept equal by hand.
            return "GY-2.0.0.2";
        }
    }

    /**
     * {@link #checkLogin(CheckBuilder, GyCallBack)}
     */
    @Deprecated
    public void checkLogin(CheckBuilder builder, CheckCallBack callBack) {
        // The deprecated overload wraps an old CheckCallBack in CheckLoginCallBack, while the
        // newer overload passes its GyCallBack to RequestSender unchanged.
        RequestSender requestSender = RequestSender.getInstance();
        requestSender.checkLogin(builder, new CheckLoginCallBack(requestSender, callBack));
    }

    public void checkLogin(CheckBuilder builder, GyCallBack callBack) {
        RequestSender requestSender = RequestSender.getInstance();

        requestSender.checkLogin(builder, callBack);
    }

    /**
     * {@link #checkRegister(CheckBuilder, GyCallBack)}
     */
    @Deprecated
    public void checkRegister(CheckBuilder builder, CheckCallBack callBack) {
        RequestSender requestSender = RequestSender.getInstance();

        // Same adaptation as the deprecated checkLogin, using CheckRegisterCallBack.
        requestSender.checkRegister(builder, new CheckRegisterCallBack(requestSender, callBack));
    }

    public void checkRegister(CheckBuilder builder, GyCallBack checkCallBack) {
        RequestSender requestSender = RequestSender.getInstance();

        requestSender.checkRegister(builder, checkCallBack);
    }

    public String getGyUid() {
        return GyGlobalConfig.getGyUid();
    }

    public int getSimCount(Context context) {
        return DeviceInfo.getSimCount(context);
    }

    /**
     * Marks the global config as initialised and turns on the same flag that setOnlyUseELogin
     * writes.
     */
    public void useStrictModel() {

        GyGlobalConfig.setInitialized();
        // eLoginOnly
        GyGlobalConfig.setLogEnabled(true);
    }

    /**
     * get sdk version
     */
    public String getVersion() {
        String version = "GY-2.0.0.2";
        return version;
    }

    /**
     * Result codes and messages used across the SDK: the 10000s mainly init, input and network
     * errors, the 20000s verification and registration outcomes, the 30000s one-key login, and the
     * 90000s cloud and SMS failures.
     */
    public class MSG {
        public static final int SDK_INIT_SUCCESS = 10000;
        public static final String SDK_INIT_SUCCESS_MSG = "初始化成功";
        public static final int SDK_INIT_FAILED = 10001;
        public static final String SDK_INIT_FAILED_MSG = "初始化失败";
        public static final int SDK_NOT_INIT = 10002;
        public static final String SDK_NOT_INIT_MSG = "未初始化";

        public static final int VERIFY_PHONE_IS_EMPTY = 10003;
        public static final String VERIFY_PHONE_IS_EMPTY_MSG = "手机号有误";

        public static final int VERIFY_TYPE_IS_EMPTY = 10004;
        public static final String VERIFY_TYPE_IS_EMPTY_MSG = "验证类型为空";

        public static final int VERIFY_CODE_IS_EMPTY = 10005;
        public static final String VERIFY_CODE_IS_EMPTY_MSG = "验证码为空";

        public static final int VERIFY_SMS_TYPE_IS_EMPTY = 10009;
        public static final String VERIFY_SMS_TYPE_IS_EMPTY_MSG = "短信类型为空";

        public static final int VERIFY_FREQUENCY_ERROR_MINUTELY = 10010;
        public static final String VERIFY_FREQUENCY_ERROR_MINUTELY_MSG = "请求过快，请稍后再试";

        public static final int VERIFY_FREQUENCY_ERROR_DAILY_1 = 10011;
        public static final String VERIFY_FREQUENCY_ERROR_DAILY_1_MSG = "今日验证次数超限";

        public static final int HTTP_EXCEPTION = 10006;
        public static final String HTTP_EXCEPTION_MSG = "网络请求异常";

        public static final int HTTP_RESULT_EMPTY = 10007;
        public static final String HTTP_RESULT_EMPTY_MSG = "未知错误";

        public static final int HTTP_PARSE_ERROR = 10008;
        public static final String HTTP_PARSE_ERROR_MSG = "未知错误";

        public static final int RECEIVER_PARSE_ERROR = 10013;
        public static final String RECEIVER_PARSE_ERROR_MSG = "未知错误";

        public static final int APPID_EMPTY_ERROR = 10014;
        public static final String APPID_EMPTY_ERROR_MSG = "APPID 为空";

        public static final int SDK_INVOKE_ERROR = 10015;
        public static final String SDK_INVOKE_ERROR_MSG = "接口调用异常";

        public static final int VERIFY_MISS_CORE_LIBRARY = 10012;
        public static final String VERIFY_MISS_CORE_LIBRARY_MSG = "缺少核心依赖库";

        public static final int ALL_CLOUD_VERIFY_SUCCESS = 20001;
        public static final int CLOUD_NOT_PASS_SMS_SEND_SUCCESS = 20002;
        public static final int ALL_SMS_VERIFY_SUCCESS = 20003;

        public static final int CLOUD_VERIFY_FAILED = 90001;
        public static final String CLOUD_VERIFY_FAILED_MSG = "云验证失败";

        public static final int CLOUD_VERIFY_FAILED2 = 90004;
        public static final int CLOUD_VERIFY_FAILED3 = 90005;
        public static final int CLOUD_NOT_PASS_SMS_SEND_FAILED = 90006;
        public static final String CLOUD_NOT_PASS_SMS_SEND_FAILED_MSG = "云验证失败，发送短信失败";

        public static final int SMS_VERIFY_FAILED = 90002;
        public static final int SMS_SEND_FAILED = 90003;

        public static final int CLOUD_VERIFY_SUCCESS = 21001;
        public static final int SMS_SEND_SUCCESS = 22001;
        public static final int SMS_VERIFY_SUCCESS = 22002;
        public static final int SMS_GET_SUCCESS = 11000;

        public static final int NONSENSE_VERIFY_SUCCESS = 28001;
        public static final int NONSENSE_VERIFY_FAILED = 28002;

        public static final int PIC_VERIFY_SUCCESS = 27001;
        /**
         * 10015 is also SDK_INVOKE_ERROR, so a handler cannot tell a captcha cancel from a call
         * error by code alone.
         */
        public static final int PIC_VERIFY_CANCEL = 10015;
        public static final int PIC_READY = 10016;

        // === 免密相关
        public static final int E_VERIFY_SUCCESS = 30000;
        public static final String E_VERIFY_SUCCESS_MSG = "登录成功";

        public static final int E_SWITCH_ACCOUNT = 30002;
        public static final String E_SWITCH_ACCOUNT_MSG = "用户点击了切换账号";

        public static final int E_VERIFY_UNENABLE = 30001;
        public static final String E_VERIFY_UNENABLE_MSG = "当前网络环境不适合执行该操作";
        public static final int E_CANCEL = 30003;
        public static final String E_CANCEL_MSG = "用户关闭验证界面";
        public static final int E_VERIFY_FAIL = 30006;
        public static final String E_VERIFY_FAIL_MSG = "一键登录失败";
        public static final int E_PRELOGIN_FAIL = 30005;

        public static final String _GET_PHONE_VERIFY_ACCESSCODE_FAIL_MSG = "获取本机号码校验token失败";

        public static final String E_PRELOGIN_FAIL_MSG = "预登录失败";

        public static final String E_PRELOGIN_SUCCESS_MSG = "预登录成功";

        public static final String E_LOGIN_AUTH_CONFIG_IS_EMPTY = "authConfig 为空";

        public static final int E_GET_PHONE_VERIFY_ACCESSCODE_FAIL = 30007;
        public static final int E_LOGIN_OTHER_ERROE = 30004;

        public static final String E_LOGIN_OTHER_ERROE_MSG = "其他错误";

        public static final int ELOGIN_GET_PN_FAILED = 40047;

        public static final int GYUID_RECEIVED = 29003;
        public static final int SDK_GYUID_INVALID = 40009;

        public static final int REGISTER_SUCCESS = 29001;
        public static final int REGISTER_INFO_UPDATE_REQUEST_SUCCESS = 29002;

        public static final String REGISTER_INFO_UPDATE_REQUEST_SUCCESS_MSG = "初始化成功";
    }

    /**
     * verify type enum
     **/
    public enum VerifyType {

        /**
         * These strings are what verify compares and sends; CLOUD "1" is the only type that needs
         * no authCode.
         */
        CLOUD("1"), SMS("2"), CLOUDSMS("0"), NONSENSE("3");

        private String type;

        private VerifyType(String type) {
            this.type = type;
        }

        public final String value() {
            return type;
        }
    }
}
