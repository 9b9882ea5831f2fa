package com.aldanix.hjs.view.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的定时任务 (轮播用): post / postDelayed / removeCallbacks
 */
public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
