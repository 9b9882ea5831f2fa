package com.aldanix.hjs.util.qrcode.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * 管理扫码页面的扫码过程：随页面的生命周期开始、暂停扫码，扫到后暂停并通知监听者
 */
public class CaptureManager {

    public interface OnCaptureResultListener {
        void onCaptureResult(BarcodeResult barcodeResult);
    }

    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private OnCaptureResultListener onCaptureResultListener;

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            barcodeView.pause();
            if (onCaptureResultListener != null) {
                onCaptureResultListener.onCaptureResult(result);
            }
        }
    };

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setOnCaptureResultListener(OnCaptureResultListener listener) {
        onCaptureResultListener = listener;
    }

    public void decode() {
        barcodeView.decodeSingle(callback);
    }

    public void stopDecode() {
        barcodeView.stopDecoding();
    }

    public void onResume() {
        barcodeView.resume();
    }

    public void onPause() {
        barcodeView.pause();
    }

    public void onDestroy() {
        barcodeView.stopDecoding();
    }

    public void onSaveInstanceState(Bundle outState) {
        // 扫码状态不跨页面重建保存
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        }
    }
}
