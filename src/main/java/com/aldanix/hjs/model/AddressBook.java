package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class AddressBook extends TBaseObject {

    private String id;
    private String nickname;
    private String mobile;
    private String avatar;
    private String job;
    private String company_name;
    private String auth_flag;
    private String company_auth_flag;
    private String addflag;
    private String letter;
    private boolean local;

    public AddressBook(String nickname, String mobile, boolean local, String letter) {
        this.nickname = nickname;
        this.mobile = mobile;
        this.local = local;
        this.letter = letter;
    }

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getAddflag() {
        return addflag;
    }

    public void setAddflag(String addflag) {
        this.addflag = addflag;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
