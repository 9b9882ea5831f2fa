package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class NewFriendItem extends TBaseObject {

    private String id;
    private String nickname;
    private String remark;
    private String avatar;
    private String job;
    private String company_name;
    private String auth_flag;
    private String company_auth_flag;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAuth_flag() {
        return auth_flag;
    }

    public void setAuth_flag(String auth_flag) {
        this.auth_flag = auth_flag;
    }

    public String getCompany_auth_flag() {
        return company_auth_flag;
    }

    public void setCompany_auth_flag(String company_auth_flag) {
        this.company_auth_flag = company_auth_flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
