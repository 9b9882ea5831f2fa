package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class UserDetail extends TBaseObject {

    private String id;
    private String nickname;
    private String realname;
    private String avatar;
    private String gender;
    private String mobile;
    private String phone;
    private String email;
    private String intro;
    private String job;
    private String province_id;
    private String city_id;
    private String district_id;
    private String district;
    private String company_id;
    private String company_name;
    private String qcc_company_name;
    private String auth_flag;
    private String company_auth_flag;
    private String admin_flag;
    private String complete_info;
    private String club_count;
    private String vip_enddate;
    private String vip_try;
    private String ry_token;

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

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getQcc_company_name() {
        return qcc_company_name;
    }

    public void setQcc_company_name(String qcc_company_name) {
        this.qcc_company_name = qcc_company_name;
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

    public String getAdmin_flag() {
        return admin_flag;
    }

    public void setAdmin_flag(String admin_flag) {
        this.admin_flag = admin_flag;
    }

    public String getComplete_info() {
        return complete_info;
    }

    public void setComplete_info(String complete_info) {
        this.complete_info = complete_info;
    }

    public String getClub_count() {
        return club_count;
    }

    public void setClub_count(String club_count) {
        this.club_count = club_count;
    }

    public String getVip_enddate() {
        return vip_enddate;
    }

    public void setVip_enddate(String vip_enddate) {
        this.vip_enddate = vip_enddate;
    }

    public String getVip_try() {
        return vip_try;
    }

    public void setVip_try(String vip_try) {
        this.vip_try = vip_try;
    }

    public String getRy_token() {
        return ry_token;
    }

    public void setRy_token(String ry_token) {
        this.ry_token = ry_token;
    }
}
