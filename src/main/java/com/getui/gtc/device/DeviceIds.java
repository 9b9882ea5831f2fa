/*
 * Reads device identifiers: the IMEI from the telephony service and the advertising ID from Google
 * Play services over a bound service. The public getters report failure as an empty string instead
 * of throwing.
 */
package com.getui.gtc.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.getui.gtc.core.util.log.Logger;

import java.io.IOException;

public final class DeviceIds {

    private DeviceIds() {
    }

    /**
     * Any failure, including a call on the main thread or a missing Play Store, yields "".
     */
    public static String getAdvertisingId(Context context) {
        try {
            return fetchAdvertisingId(context);
        } catch (Exception e) {
            Logger.logWarn(e.toString());
            return "";
        }
    }

    /**
     * A missing telephony service or any Throwable, such as a denied permission, leaves "".
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Throwable e) {
            Logger.logWarn(e.toString());
        }
        return imei;
    }

    private static String fetchAdvertisingId(Context context) throws Exception {
        // Rejected on the main thread because take() below blocks until the service connects.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");

        try {
            // Throws when the Play Store package is not installed, aborting before any binding.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            throw e;
        }

        String id;
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        AdvertisingConnection connection = new AdvertisingConnection();
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                if (connection.bound) throw new IllegalStateException();
                connection.bound = true;
                // Blocks until onServiceConnected supplies the binder; the finally unbinds whether
                // or not reading the ID succeeds.
                IBinder binder = connection.binderQueue.take();

                AdvertisingIdBinder advertisingIdBinder = new AdvertisingIdBinder(binder);
                id = advertisingIdBinder.getAdvertisingId();
            } catch (Exception e) {
                throw e;
            } finally {
                context.unbindService(connection);
            }
            return id;
        }

        // Reached only when bindService returns false.
        throw new IOException("Google Play connection failed");
    }

    static final class DeviceIdHolder {
        static DeviceIds instance = new DeviceIds();
    }
}
