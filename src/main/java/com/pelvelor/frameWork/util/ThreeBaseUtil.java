package com.pelvelor.frameWork.util;

public class ThreeBaseUtil {
    /**
     * 判断字符串是否为空（null、""、"null"）
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
