package com.g.bratanix.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

/**
 * The current network: networkType 1 mobile data, 2 wifi; errorDes when there is none.
 */
public final class NetworkInfoProvider {

    public static JSONObject getNetworkInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                json.put("errorDes", "无网络连接");
            } else {
                json.put("networkType", info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1);
            }
        } catch (Exception e) {
            try {
                json.put("errorDes", e.toString());
            } catch (Exception ignored) {
            }
        }
        return json;
    }
}
