package com.g.bratanix.network.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a one-click login: the GY token for the number the carrier vouched for.
 */
public final class ELoginResponse {
    public final int code;
    public final String msg;
    public String authCode;
    public String token;
    public long expiredTime;

    public ELoginResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        code = json.optInt("result");
        msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            authCode = data.optString("authCode");
            token = data.optString("token");
            expiredTime = data.optLong("expiredTime");
        }
    }
}
