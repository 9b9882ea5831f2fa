package com.aldanix.hjs.model.qrcode;

public enum QRCodeType {
    USER_INFO, GROUP_INFO
}
