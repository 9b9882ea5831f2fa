package com.aldanix.hjs.common;

/**
 * 本地操作的结果码及其提示
 */
public enum ErrorCode {
    NONE_ERROR(0, ""),
    UNKNOWN_ERROR(-1, "未知错误"),
    QRCODE_ERROR(-2, "二维码生成失败"),
    SAVE_FILE_ERROR(-3, "图片保存失败");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
