package com.g.bratanix.config;

import java.util.HashMap;

/**
 * 配置项默认值
 *
 */
public final class ConfigDefaults {
    public static final String [] EMPTY_STRINGS = new String[0];

    public static HashMap<String, String> defaults(){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("version", "GY-2.0.0.2");
        map.put("sdk.gy.config.last.time", "0");
        map.put("sdk.gy.config.interval", "43200000");

        map.put("sdk.gy.verify.count", "20");
        map.put("sdk.gy.verify.request.count", "0");
        map.put("sdk.gy.verify.bi.interval", "5");
        map.put("sdk.gy.verify.bi.last.request.time" ,"0");
        map.put("sdk.gy.verify.sms.interval", "5");
        map.put("sdk.gy.verify.sms.last.request.time", "0");
        map.put("sdk.gy.sms.template", "");
        map.put("sdk.gy.now.date", "");

        map.put("sdk.gy.register.interval", "86400");
        map.put("sdk.gy.last.register.time", "0");

        map.put("sdk.gy.fetch.key.host", "https://verify.example");
        map.put("sdk.gy.business.host", "https://verify.example");

        map.put("sdk.gy.config.tag", "");
        map.put("sdk.gy.http.dns", "true");
        map.put("sdk.gy.http.encrypt", "false");
        map.put("sdk.gy.host.ip", "");
        map.put("sdk.gy.host.retry.count", "2");
        map.put("sdk.gy.read.app.list", "true");
        return map;
    }
}
