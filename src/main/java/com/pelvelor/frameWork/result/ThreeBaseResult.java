package com.pelvelor.frameWork.result;

import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 服务器返回结果：{"success":..,"code":..,"msg":..,"infor":[..]}，
 * 部分接口另带total_fee、tip1、tip2
 */
public class ThreeBaseResult {
    private boolean success;
    private int code;
    private String msg;
    private String total_fee;
    private String tip1;
    private String tip2;
    private ArrayList<Object> objects;

    public ThreeBaseResult(JsonObject json, ArrayList<Object> objects) {
        this.success = isSet(json, "success") && json.get("success").getAsBoolean();
        this.code = isSet(json, "code") ? json.get("code").getAsInt() : 0;
        this.msg = getString(json, "msg");
        this.total_fee = getString(json, "total_fee");
        this.tip1 = getString(json, "tip1");
        this.tip2 = getString(json, "tip2");
        this.objects = objects;
    }

    private static boolean isSet(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull();
    }

    private static String getString(JsonObject json, String key) {
        return isSet(json, key) ? json.get(key).getAsString() : null;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getTip1() {
        return tip1;
    }

    public String getTip2() {
        return tip2;
    }

    /**
     * 结果数据（元素为任务指定的类型）
     */
    @SuppressWarnings("rawtypes")
    public ArrayList getObjects() {
        return objects;
    }
}
