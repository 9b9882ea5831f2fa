package com.bratanix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Result of a GY call, given to callbacks and broadcast to the app's GyMessageReceiver.
 */
public class GYResponse implements Serializable {
    private boolean success;
    private int code;
    private String msg;
    private String gyuid;
    private String reqId;
    private String validate;

    public static GYResponse obtain(boolean success, int code, String msg) {
        GYResponse response = new GYResponse();
        response.success = success;
        response.code = code;
        response.msg = msg;
        return response;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    public void setGyuid(String gyuid) {
        this.gyuid = gyuid;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("code", code);
            json.put("msg", msg);
            json.put("gyuid", gyuid);
            json.put("reqId", reqId);
            json.put("validate", validate);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
