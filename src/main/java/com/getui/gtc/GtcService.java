package com.getui.gtc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Base64;

import com.getui.gtc.core.util.log.Logger;

import java.lang.reflect.Method;

/**
 * Hosts GTC in its own service: started by an SDK with its SdkInfo class name (extra "10010", Base64),
 * it records the SDK, starts GtcManager and listens for the push client id.
 */
public class GtcService extends Service {
    private GtcReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        String pushAppId = pushAppId(this);
        if (pushAppId != null) {
            receiver = new GtcReceiver(this);
            registerReceiver(receiver, new IntentFilter("com.igexin.sdk.action." + pushAppId));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            byte[] sdkInfo = intent.getByteArrayExtra("10010");
            if (sdkInfo != null) {
                registerSdk(new String(Base64.decode(sdkInfo, Base64.DEFAULT)));
            }
        }
        GtcManager.init(this);
        return START_NOT_STICKY;
    }

    private static void registerSdk(String className) {
        try {
            Class<?> cls = Class.forName(className);
            Object info = cls.newInstance();
            GtcManager.registerSdk((String) call(cls, info, "getSdkAppId"), (Integer) call(cls, info, "getSdkId"),
                    (String) call(cls, info, "getSdkVersion"));
        } catch (Throwable e) {
            Logger.logWarn("sdk info " + className + ": " + e);
        }
    }

    private static Object call(Class<?> cls, Object target, String name) throws Exception {
        Method method = cls.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

    private static String pushAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
