package com.getui.gtc.oaid;

import android.content.Context;

/**
 * A way to read the device's OAID.
 */
public interface ResultCallbacks {
    void fetch(Context context, ResultListener listener);

    interface ResultListener {
        void onSuccess(String result);

        void onFailure(String message);
    }
}
