package com.aldanix.hjs.model.qrcode;

public enum QrCodeDisplayType {
    GROUP, PRIVATE
}
