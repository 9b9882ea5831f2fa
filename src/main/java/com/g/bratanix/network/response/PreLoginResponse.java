package com.g.bratanix.network.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's eLogin keys: the carriers' app ids and keys (CT first, CU second, CM third).
 */
public final class PreLoginResponse {
    public final int code;
    public final String msg;
    public final String data;
    public String firstAppId;
    public String firstAppKey;
    public String secondAppId;
    public String secondAppKey;
    public String thirdAppId;
    public String thirdAppKey;
    public String fourthAppId;
    public String fourthAppKey;
    public String fifthAppId;
    public String fifthAppKey;

    public PreLoginResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        code = json.optInt("result");
        msg = json.optString("msg");
        JSONObject keys = json.optJSONObject("data");
        data = keys == null ? "" : keys.toString();
        if (keys != null) {
            firstAppId = keys.optString("firstAppId");
            firstAppKey = keys.optString("firstAppKey");
            secondAppId = keys.optString("secondAppId");
            secondAppKey = keys.optString("secondAppKey");
            thirdAppId = keys.optString("thirdAppId");
            thirdAppKey = keys.optString("thirdAppKey");
            fourthAppId = keys.optString("fourthAppId");
            fourthAppKey = keys.optString("fourthAppKey");
            fifthAppId = keys.optString("fifthAppId");
            fifthAppKey = keys.optString("fifthAppKey");
        }
    }
}
