package com.g.bratanix.network.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class NonsenseVerifyResponse {
    public int code;
    public String msg;
    public String data;

    public static NonsenseVerifyResponse parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        NonsenseVerifyResponse response = new NonsenseVerifyResponse();
        response.code = json.optInt("result");
        response.msg = json.optString("msg");
        Object data = json.opt("data");
        response.data = data == null ? "{}" : data.toString();
        return response;
    }
}
