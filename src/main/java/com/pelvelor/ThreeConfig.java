package com.pelvelor;

/**
 * 框架配置
 */
public class ThreeConfig {
    /** 是否打印log */
    public static boolean LOG = false;
    /** 是否启用友盟统计 */
    public static boolean UMENG_ENABLE = false;
    /** 是否校验数据 */
    public static boolean DIGITAL_CHECK = false;
    /** 数据密钥 */
    public static String DATAKEY = "";
}
