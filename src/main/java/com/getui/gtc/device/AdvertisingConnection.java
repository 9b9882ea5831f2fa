/*
 * Hands the binder from a service binding to a waiting thread through a one-slot queue, which
 * DeviceIds blocks on with take().
 */
package com.getui.gtc.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.getui.gtc.core.util.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 连接到Google服务进行广告ID获取的实体
 */
final class AdvertisingConnection implements ServiceConnection {
    /**
     * Set by DeviceIds so a connection serves a single binding only.
     */
    boolean bound = false;
    final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            this.binderQueue.put(service);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    public final void onServiceDisconnected(ComponentName name) {
    }
}
