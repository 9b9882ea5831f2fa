// Stand-in for the China Telecom login SDK's CtAuth (cn.com.chinatelecom.account.api), which can't be had
// here. It answers as a phone without a China Telecom SIM: requestPreLogin always fails, on a worker thread,
// with result -8004 (no usable SIM).
package cn.com.chinatelecom.account.api;

import android.content.Context;

import org.json.JSONObject;

public final class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private TraceLogger logger;

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
        this.logger = logger;
        if (logger != null) {
            logger.info("CtAuth", "init appId:" + appId);
        }
    }

    public void requestPreLogin(CtSetting setting, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("result", -8004);
                    json.put("msg", "未检测到可用的电信SIM卡");
                } catch (Exception ignored) {
                }
                if (logger != null) {
                    logger.info("CtAuth", "requestPreLogin:" + json);
                }
                if (listener != null) {
                    listener.onResult(json.toString());
                }
            }
        }, "ct-prelogin").start();
    }
}
