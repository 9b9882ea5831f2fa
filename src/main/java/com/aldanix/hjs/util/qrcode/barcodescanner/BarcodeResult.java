package com.aldanix.hjs.util.qrcode.barcodescanner;

/**
 * 一次扫码得到的结果
 */
public class BarcodeResult {
    private final String text;

    public BarcodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
