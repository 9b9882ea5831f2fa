package com.aldanix.hjs.util.qrcode.barcodescanner;

/**
 * 扫到码时的回调
 */
public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);
}
