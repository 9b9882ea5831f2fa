package com.aldanix.hjs;

import android.content.Context;
import android.util.Log;

import com.bratanix.GYResponse;
import com.bratanix.GyMessageReceiver;

/**
 * Receives the GY SDK's results that have no callback (init, gyuid, errors).
 */
public class GYReceiver extends GyMessageReceiver {
    private static final String TAG = "GYReceiver";

    @Override
    public void onInit(Context context, boolean success) {
        Log.d(TAG, "GY init: " + success);
    }

    @Override
    public void onGyUidReceived(Context context, String gyuid) {
        Log.d(TAG, "gyuid: " + gyuid);
    }

    @Override
    public void onError(Context context, GYResponse response) {
        Log.d(TAG, "GY error: " + response);
    }
}
