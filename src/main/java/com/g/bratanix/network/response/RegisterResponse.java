package com.g.bratanix.network.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterResponse {
    public final int code;
    public final String msg;
    public String gyuid;
    public String cid;

    public RegisterResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        code = json.optInt("result");
        msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            gyuid = data.optString("gyuid");
            cid = data.optString("cid");
        }
    }
}
