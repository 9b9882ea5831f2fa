// Stand-in for the China Mobile (CMCC) login SDK's AuthnHelper (com.cmic.sso.sdk.auth), which can't be had
// here. It answers as a phone without a China Mobile SIM: getNetworkType reads the SIM operator and network
// from the device, and getPhoneInfo (pre-login) always fails, on a worker thread, with error 200010.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;
    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    /** operatorType: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none; networkType: 0 none, 1 mobile data, 2 wifi. */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            String operatorType = "0";
            if ("46000".equals(op) || "46002".equals(op) || "46004".equals(op) || "46007".equals(op) || "46008".equals(op)) {
                operatorType = "1";
            } else if ("46001".equals(op) || "46006".equals(op) || "46009".equals(op)) {
                operatorType = "2";
            } else if ("46003".equals(op) || "46005".equals(op) || "46011".equals(op)) {
                operatorType = "3";
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            String networkType = "0";
            if (info != null && info.isConnected()) {
                networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
            }
            json.put("operatorType", operatorType);
            json.put("networkType", networkType);
        } catch (Exception e) {
            try {
                json.put("operatorType", "0");
                json.put("networkType", "0");
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    public void getPhoneInfo(String appId, String appKey, final TokenListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("resultCode", "200010");
                    json.put("desc", "无法识别sim卡或没有sim卡");
                } catch (Exception ignored) {
                }
                if (listener != null) {
                    listener.onGetTokenComplete(3000, json);
                }
            }
        }, "cmcc-prelogin").start();
    }
}
