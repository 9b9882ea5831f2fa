package com.g.bratanix.sms;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bratanix.CloudVerifyCallBackAdapter;
import com.bratanix.GYResponse;
import com.g.bratanix.request.RequestSender;
import com.g.bratanix.util.SystemProps;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.manager.ResponseDispatcher;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsVerifyManager implements SmsContentObserver.SmsCodeListener, SmsReceiver.SmsReceiverListener {

    private static final Object LOCK = new Object();

    private static Context appContext;

    private Pattern p = Pattern.compile("[^0-9]"); //非数字正则表达式
    private String template;

    private String phone;
    private String keyword;

    private static SmsVerifyManager instance;

    private static WeakReference<CloudVerifyCallBackAdapter> callbackRef;
    static Timer timer;
    private String tag = SmsVerifyManager.class.getName();

    private static SmsReceiver smsReceiver = new SmsReceiver();
    static IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    private static Boolean hasSmsPermission = false;

    private SmsVerifyManager(Context context) {
        appContext = context;
    }

    private static SmsVerifyManager getOrCreate(Context context, int mode) {
        synchronized (LOCK) {
            if (instance == null) {
                try {
                    instance = new SmsVerifyManager(context);
                    hasSmsPermission = appContext.getPackageManager().checkPermission(Manifest.permission.RECEIVE_SMS, appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                } catch (Exception e) {
                    e.getMessage();
                }

                String str = SystemProps.getProperty();
                int sdkInt = 0;
                if (!TextUtils.isEmpty(str)) {
                    sdkInt = Integer.valueOf(str).intValue();
                }
                if (TextUtils.isEmpty(str) || sdkInt < 8) {

                    SmsSettings.mode = mode;
                    switch (SmsSettings.SmsMode.values()[mode - 1]) {
                        case RECEIVER:
                            try {
                                context.registerReceiver(smsReceiver, smsFilter);
                                smsReceiver.listener = instance;
                            } catch (Exception e) {
                            }
                            break;
                        case OBSERVER:
                            SmsContentObserver.getInstance(context);
                            SmsContentObserver.listener = instance;
                            break;
                        default:
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                        && !hasSmsPermission) {
                                    SmsVerifyManager.class.getName();
                                } else {
                                    context.registerReceiver(smsReceiver, smsFilter);
                                    smsReceiver.listener = instance;
                                }

                                SmsContentObserver.getInstance(context);
                                SmsContentObserver.listener = instance;
                            } catch (Exception e) {
                            }
                            break;
                    }

                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timer = new Timer();
                    SmsTimeoutTask task = new SmsTimeoutTask();
                    timer.schedule(task, 900000L);
                }
            }
            return instance;
        }
    }

    public static SmsVerifyManager init(Context context) {
        release();
        return getOrCreate(context, SmsSettings.SmsMode.BOTH.ordinal() + 1);
    }

    public static SmsVerifyManager setAutoVerify(boolean apply) {
        SmsSettings.autoVerify = apply;
        return instance;
    }

    private String extractCode(String sender, String content) {
        String code = "";

        try {

            if (!TextUtils.isEmpty(phone)) {
                Matcher m = p.matcher(sender);
                Matcher m2 = p.matcher(phone);
                if (!m.replaceAll("").trim().equals(m2.replaceAll("").trim())) {
                    return "";
                }
            }

            if (!TextUtils.isEmpty(keyword) && !content.contains(keyword)) {
                return "";
            }

            // 从配置获取验证码模板
            template = GyGlobalConfig.getSmsTemplate();

            if (!TextUtils.isEmpty(template)) {
                String expression = template
                        .replace("${code}", "(\\d+)")
                        .replace("${time}", "(\\d+)");

                Pattern p = Pattern.compile(expression);
                Matcher m = p.matcher(content);

                while (m.find()) {
                    code = m.group(1);
                }
                if (TextUtils.isEmpty(code)) {
                    return code;
                }
            }
        } catch (Exception e) {

        }
        return code;
    }


    @Override
    public final void onSmsReceived(String sender, String content) {
        try {
            synchronized (LOCK) {
                new StringBuilder().append(sender).append("----").append(content);
                String smsCode = extractCode(sender, content);
                //保存短验证码
                if (appContext != null && !smsCode.equals("")) {
                    if (!smsCode.equals(GyGlobalConfig.getPushTag())) {
                        GyGlobalConfig.setPushTag(smsCode);
                        CloudVerifyCallBackAdapter callback = null;
                        if (callbackRef != null) {
                            callback = callbackRef.get();
                        }
                        if (callback != null) {
                            GYResponse response = GYResponse.obtain(true, 11000, smsCode);
                            if (GyGlobalConfig.isBootstrapped()) {
                                response.setGyuid(GyGlobalConfig.getGyUid());
                            }
                            callback.onFetchVerifyCodeSuccess(response);
                        } else {
                            ResponseDispatcher responseDispatcher = ResponseDispatcher.getInstance();
                            responseDispatcher.sendCodeResult(11000, smsCode);
                        }
                        RequestSender requestSender = RequestSender.getInstance();
                        if (TextUtils.isEmpty(GyGlobalConfig.getGyUid()) ||
                                TextUtils.isEmpty(GyGlobalConfig.getAppKey()) ||
                                TextUtils.isEmpty(GyGlobalConfig.getPushTag())) {
                            new StringBuilder("GYRuntimeInfo.getPn()-->").append(GyGlobalConfig.getAppKey());
                            new StringBuilder("GYRuntimeInfo.getSmsCodeFromBroadcast()-->").append(GyGlobalConfig.getPushTag());
                        } else {
                            requestSender.sendRequest(GyGlobalConfig.getAppKey(), GyGlobalConfig.getPushTag(), "2", null);
                        }
                    }
                }
                if (SmsSettings.autoRelease && !TextUtils.isEmpty(smsCode)) {
                    release();
                }
            }
        } catch (Exception e) {
        }
    }

    public static void setCallback(CloudVerifyCallBackAdapter callback) {
        callbackRef = new WeakReference<>(callback);
    }

    public static void release() {
        try {
            switch (SmsSettings.SmsMode.values()[SmsSettings.mode - 1]) {
                case RECEIVER:
                    unregisterSmsReceiver();
                    break;
                case OBSERVER:
                    SmsContentObserver.unregister();
                    break;
                default:
                    try {
                        SmsContentObserver.unregister();
                        unregisterSmsReceiver();
                    } catch (Exception e) {
                        SmsVerifyManager.class.getName();
                        e.getMessage();
                    }
                    break;
            }
        } catch (Exception e) {
            SmsVerifyManager.class.getName();
            e.getMessage();
        } finally {
            if (callbackRef != null) {
                callbackRef.clear();
            }
            appContext = null;
            instance = null;
        }
    }

    private static void unregisterSmsReceiver() {
        try {
            if ((appContext != null) && (smsReceiver != null)) {
                appContext.unregisterReceiver(smsReceiver);
            }
        } catch (Exception e) {
            SmsVerifyManager.class.getName();
            e.getMessage();
        }
    }
}
