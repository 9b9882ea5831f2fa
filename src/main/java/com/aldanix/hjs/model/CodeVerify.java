/*
 * Carries a single temp_token string with a plain getter and setter, and stores the value
 * unchanged.
 */
package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

/**
 * 验证验证码
 */
public class CodeVerify extends TBaseObject {

    private String temp_token;

    public String getTemp_token() {
        return temp_token;
    }

    public void setTemp_token(String temp_token) {
        this.temp_token = temp_token;
    }
}
