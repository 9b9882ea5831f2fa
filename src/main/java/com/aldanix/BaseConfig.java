/*
 * Compile-time constants for the server API root, the WeChat app id, and the debug and analytics
 * switches that BaseApplication copies into ThreeConfig.
 */
package com.aldanix;

public class BaseConfig {

    /**
     * 服务器接口根地址
     */
    public static final String SYS_ROOT = "https://api.example/api.php/";

    /**
     * 微信的appid
     */
    public static final String APPID_WEIXIN = "YOUR_WEIXIN_APP_ID";

    /* 是否允许DEBUG模式 */
    public static final boolean DEBUG = false;

    public static final boolean UMENG_ENABLE = false;
}
