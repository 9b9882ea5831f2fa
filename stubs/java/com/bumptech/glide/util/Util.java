// Stand-in for Glide's Util (com.bumptech.glide.util): the thread check used.
package com.bumptech.glide.util;

import android.os.Looper;

public final class Util {

    private Util() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
