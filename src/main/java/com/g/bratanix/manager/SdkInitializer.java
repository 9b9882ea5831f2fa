/*
 * Bootstraps the SDK and turns result codes into GYEventHandler calls. InitThread does the
 * start-up work in order. It loads stored config, announces code 10000, announces 29003 once when
 * a gyuid exists and marks the SDK bootstrapped. It then registers or refreshes with the server
 * when a gyuid exists, or starts a 25-second heartbeat when not. After that it queues a request
 * task, refetches config when due, stores the advertising id and records feedback 10000.
 * dispatchResponse maps each code to a handler method and sets the response's success flag. Static
 * helpers resolve the app id, detect the main process, start the companion push library and
 * register a push receiver.
 */
package com.g.bratanix.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Base64;

import com.bratanix.GYEventHandler;
import com.bratanix.GYManager;
import com.bratanix.GYResponse;
import com.g.bratanix.config.ConfigFetcher;
import com.g.bratanix.config.SdkConfigTask;
import com.g.bratanix.database.ConfigManager;
import com.g.bratanix.storage.SecureStorage;
import com.g.bratanix.applist.DeviceInfo;
import com.g.bratanix.network.HeartbeatTask;
import com.g.bratanix.request.RequestSender;
import com.g.bratanix.network.RequestTask;
import com.g.bratanix.network.SensorUploadTask;
import com.g.bratanix.network.callback.RegisterHandler;
import com.g.bratanix.receiver.CidReceiver;
import com.g.bratanix.task.TaskExecutor;
import com.g.bratanix.log.Logger;
import com.g.bratanix.util.ManifestUtils;
import com.getui.gtc.GtcManager;
import com.getui.gtc.GtcService;

import java.util.List;
import java.util.Timer;

public class SdkInitializer {

    private static SdkInitializer instance;

    /**
     * Same action string that initPush writes as a literal on its service intent.
     */
    private final String initAction = "com.getui.action.initialize.gy";

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    public static void setDebugMode(boolean shouldSetDebugMode) {
        GyGlobalConfig.setDebug(shouldSetDebugMode);
    }

    public static String getAppId() {
        return GyGlobalConfig.getGyId();
    }

    public static boolean isMainProcess(Context context) {
        // "activity" is the value of Context.ACTIVITY_SERVICE; the running process list is scanned
        // for this process's pid.
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            // The default main process is named after the package, so it must match on both pid
            // and name; a process named like com.example:push does not match.
            if (appProcess.pid == myPid && packageName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    public static String initAppId() {
        // GY_APPID meta-data wins, and PUSH_APPID is only read when GY_APPID is absent or empty.
        String appId = ManifestUtils.getMetaData(GyGlobalConfig.getAppContext(), "GY_APPID");
        if (TextUtils.isEmpty(appId)) {
            appId = ManifestUtils.getMetaData(GyGlobalConfig.getAppContext(), "PUSH_APPID");
        }
        return appId;
    }

    public static boolean initPush() {
        try {
            // Probes that the GtcManager class is on the classpath; if it is missing, the catch
            // block decides the result.
            Class.forName("com.getui.gtc.GtcManager");
            /*
              是否配置有"com.getui.gtc.GtcService"服务，如果有，说明存在GTCSDK
             */
            if (ManifestUtils.hasService(GyGlobalConfig.getAppContext(), "com.getui.gtc.GtcService")) {
                /*
                  通过intent启动GtcService
                 */
                Intent intent = new Intent();
                // The service gets the same initialize action held in initAction, and the SdkInfo
                // class name is passed Base64-encoded under the extra key 10010.
                intent.setAction("com.getui.action.initialize.gy");
                intent.setClass(GyGlobalConfig.getAppContext(), GtcService.class);

                // 传递SdkInfo类名
                intent.putExtra("10010",
                    Base64.encode(GYManager.SdkInfo.class.getName().getBytes(), Base64.DEFAULT));

                GyGlobalConfig.getAppContext().startService(intent);
            } else {
                // Without that service declared in the manifest, the library is initialised
                // in-process instead.
                GtcManager.init(GyGlobalConfig.getAppContext());
            }
            return true;
        } catch (Exception ex) {
            //外部存在个推服务的判别
            if (GyGlobalConfig.isGetuiExist()) {
                // Even when the probe or the start fails, a push service detected elsewhere still
                // counts as available.
                return true;
            }
            return false;
        }
    }

    public static void dispatchResponse(Context context, GYResponse response, GYEventHandler eventHandler) {
        // A null response is ignored; eventHandler must be non-null, which handleEvent checks
        // before calling in.
        if (response == null) {
            return;
        }
        new StringBuilder("code:").append(response.getCode());
        int code = response.getCode();
        // Code 11000 is handled in the else branch at the end, where only its message is passed to
        // onFetchVerifyCodeSuccess.
        if (code != 11000) {
            switch (code) {
                case 10000:
                    // Init success passes true directly and leaves the response's success flag
                    // untouched.
                    eventHandler.onInit(context, true);
                    return;
                case 10015:
                    // 10015 is reported as a failed captcha verification.
                    response.setSuccess(false);
                    eventHandler.onCaptchaVerify(context, response);
                    return;
                case 10016:
                    response.setSuccess(true);
                    eventHandler.onPicReady(context, response);
                    return;
                default:
                    switch (code) {
                        case 20002:
                            response.setSuccess(true);
                            eventHandler.onSendVerifyCode(context, response);
                            return;
                        default:
                            switch (code) {
                                case 22001:
                                    response.setSuccess(true);
                                    eventHandler.onSendVerifyCode(context, response);
                                    return;
                                case 22002:
                                    // 22002 breaks out to the shared tail below, which marks it
                                    // successful and calls onVerify.
                                    break;
                                default:
                                    switch (code) {
                                        case 27001:
                                            response.setSuccess(true);
                                            eventHandler.onCaptchaVerify(context, response);
                                            return;
                                        case 28001:
                                            response.setSuccess(true);
                                            eventHandler.onCaptchaVerify(context, response);
                                            return;
                                        case 28002:
                                            response.setSuccess(false);
                                            eventHandler.onCaptchaVerify(context, response);
                                            return;
                                        case 29003:
                                            // Only the stored gyuid is passed on; the response
                                            // itself is not forwarded.
                                            eventHandler.onGyUidReceived(context, GyGlobalConfig.getGyUid());
                                            return;
                                        default:
                                            switch (code) {
                                                case 90001:
                                                case 90004:
                                                case 90005:
                                                    response.setSuccess(false);
                                                    // 90001, 90004 and 90005 are merged: the code is
                                                    // rewritten to 90001 with a fixed message before
                                                    // onVerify.
                                                    response.setCode(90001);
                                                    response.setMsg("云验证失败");
                                                    eventHandler.onVerify(context, response);
                                                    return;
                                                case 90002:
                                                    response.setSuccess(false);
                                                    eventHandler.onVerify(context, response);
                                                    return;
                                                case 90003:
                                                case 90006:
                                                    response.setSuccess(false);
                                                    eventHandler.onSendVerifyCode(context, response);
                                                    return;
                                                default:
                                                    switch (code) {
                                                        case 20001:
                                                        case 20003:
                                                        case 21001:
                                                            // These three codes fall out of the nested switches
                                                            // to the same shared tail as 22002.
                                                            break;
                                                        default:
                                                            // Any code not listed in these switches is treated
                                                            // as an error, and its message is logged.
                                                            response.setSuccess(false);
                                                            eventHandler.onError(context, response);
                                                            Logger.log(response.getMsg());
                                                            return;
                                                    }
                                            }
                                    }
                            }
                            // Shared tail reached only by 20001, 20003, 21001 and 22002. Example:
                            // 21001 misses every earlier case, breaks out of the innermost switch
                            // and ends here with success true and onVerify.
                            response.setSuccess(true);
                            eventHandler.onVerify(context, response);
                            return;
                    }
            }
        } else {
            eventHandler.onFetchVerifyCodeSuccess(context, response.getMsg());
        }
    }

    public static void registerPushReceiver(Context context) {
        try {
            String appid = ManifestUtils.getMetaData(context, "PUSH_APPID");
            // Without PUSH_APPID in the manifest, no receiver is registered.
            if (TextUtils.isEmpty(appid)) {
                return;
            }
            //如果配置了appid,注册接收推送消息广播
            context.registerReceiver(new CidReceiver(), new IntentFilter("com.igexin.sdk.action." + appid));

        } catch (Exception e) {
        }
    }

    /**
     * 初始化工作线程
     */
    public final class InitThread extends Thread {

        @Override
        public final void run() {
            try {
                // Stored config must load first, since every later step reads the gyuid,
                // timestamps and intervals from GyGlobalConfig.
                GyGlobalConfig.loadConfig();

                // Sent before setBootstrapped, so this response and the 29003 one go out without a
                // gyuid attached; the 29003 handler reads the gyuid from GyGlobalConfig instead.
                ResponseDispatcher.getInstance().sendCodeResult(10000, "初始化成功");

                // 29003 goes out only while the register-done flag is still unset, and the flag is
                // set right after.
                if (!TextUtils.isEmpty(GyGlobalConfig.getGyUid()) && !GyGlobalConfig.isRegisterDone()) {
                    ResponseDispatcher.getInstance().sendCodeResult(29003, "");
                    GyGlobalConfig.setRegisterDone();
                }

                // From here on, responses posted through ResponseDispatcher carry the gyuid.
                GyGlobalConfig.setBootstrapped();

                RequestSender sender = RequestSender.getInstance();
                try {
                    long now = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(GyGlobalConfig.getGyUid())) {
                        new StringBuilder("start check interval:")
                            .append(now - GyGlobalConfig.getLastRegisterTime());
                        new StringBuilder("default interval:")
                            .append(GyGlobalConfig.getRegisterInterval());
                        // The interval is in seconds and the timestamps in milliseconds. Example:
                        // an interval of 3600 gives 3,600,000 ms, so a last registration 2 hours
                        // ago triggers a new register, while one 30 minutes ago only refreshes.
                        // Math.abs makes a clock moved backwards also count as elapsed time.
                        if (Math.abs(now - GyGlobalConfig.getLastRegisterTime()) > (GyGlobalConfig.getRegisterInterval() * 1000L)) {
                            // 更新注册时间
                            GyGlobalConfig.setLastRegisterTime(now);

                            RegisterHandler registerHandler = new RegisterHandler();
                            sender.register(registerHandler);

                            // Sensor upload is scheduled only on a fresh registration, not on a
                            // refresh.
                            sender.schedule(new SensorUploadTask(sender));
                        } else {
                            sender.refresh();
                        }
                        // start() runs after either branch whenever a gyuid exists.
                        sender.start();
                    } else {
                        // 没有gyuid时，每25秒执行一次HeartbeatTask
                        try {
                            // An existing heartbeat timer is reused; the task runs at once and
                            // then repeats every 25,000 ms.
                            if (sender.heartbeatTimer == null) {
                                sender.heartbeatTimer = new Timer();
                            }
                            HeartbeatTask heartbeatTask = new HeartbeatTask(sender);
                            sender.heartbeatTimer.schedule(heartbeatTask, 0L, 25000L);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                RequestSender sender2 = RequestSender.getInstance();
                try {
                    // A request task is queued on the executor on every run, with or without a
                    // gyuid.
                    TaskExecutor.getInstance().execute(new RequestTask(sender2));
                } catch (Throwable th) {
                }

                //更新配置
                long elapsed = Math.abs(System.currentTimeMillis() - GyGlobalConfig.getLastConfigTime());
                // Config is refetched when the stored version string differs from the one written
                // here, including when none is stored yet, or when more than getConfigInterval has
                // passed. Unlike the register interval, this value is compared directly with
                // milliseconds.
                if (!"GY-2.0.0.2".equals(ConfigManager.getInstance().getSettings().getString("version", ""))
                    || elapsed > GyGlobalConfig.getConfigInterval()) {
                    // The timestamp is updated before the fetch is queued, so a failed fetch still
                    // waits a full interval before the next try.
                    GyGlobalConfig.setLastConfigTime(System.currentTimeMillis());
                    ConfigFetcher configFetcher = new ConfigFetcher();
                    TaskExecutor.getInstance().execute(new SdkConfigTask(configFetcher));
                }

                Logger.log("bratanix start success");
                //存储GAID
                SecureStorage storage = SecureStorage.getInstance(GyGlobalConfig.getAppContext());
                String gaid = DeviceInfo.getAdvertisingId(GyGlobalConfig.getAppContext());
                // The advertising id is kept only if the storage already holds an info object;
                // otherwise it is discarded.
                if (storage.info != null) {
                    storage.info.advertisingId = gaid;
                }
                //反馈初始化成功
                FeedbackSender.sendFeedback("10000");
            } catch (Exception e) {
            }
        }
    }
}
