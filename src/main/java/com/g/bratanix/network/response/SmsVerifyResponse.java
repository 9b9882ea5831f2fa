package com.g.bratanix.network.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsVerifyResponse {
    public int code;
    public String msg;
    public String reqId;
    /** The SMS text with ${code} where the code goes. */
    public String template;

    public static SmsVerifyResponse parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        SmsVerifyResponse response = new SmsVerifyResponse();
        response.code = json.optInt("result");
        response.msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            response.reqId = data.optString("reqId");
            response.template = data.optString("template");
        }
        return response;
    }
}
