package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

import java.util.ArrayList;

public class UserInfo extends TBaseObject {

    private String id;
    private String realname;
    private String remark;
    private String avatar;
    private String gender;
    private String mobile;
    private String phone;
    private String email;
    private String intro;
    private String job;
    private String company_name;
    private String company_address;
    private String auth_flag;
    private String company_auth_flag;
    private String friend_flag;
    private String blacklist_flag;
    private ArrayList<FriendTag> tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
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

    public String getFriend_flag() {
        return friend_flag;
    }

    public void setFriend_flag(String friend_flag) {
        this.friend_flag = friend_flag;
    }

    public String getBlacklist_flag() {
        return blacklist_flag;
    }

    public void setBlacklist_flag(String blacklist_flag) {
        this.blacklist_flag = blacklist_flag;
    }

    public ArrayList<FriendTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<FriendTag> tags) {
        this.tags = tags;
    }
}
