// Stand-in for the China Unicom login SDK's UniAccountHelper (com.unicom.xiaowo.account.shield), which can't
// be had here. It answers as a phone without a China Unicom SIM: login (pre-login) always fails, on a worker
// thread, with resultCode 1.
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class UniAccountHelper {
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();
    private boolean logEnable;

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
        if (logEnable) {
            Log.d("UniAccountHelper", "init appId:" + appId);
        }
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void login(int timeout, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("resultCode", "1");
                    json.put("resultMsg", "未检测到可用的联通SIM卡");
                    json.put("resultData", "");
                } catch (Exception ignored) {
                }
                if (listener != null) {
                    listener.onResult(json.toString());
                }
            }
        }, "cu-prelogin").start();
    }
}
