package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class CompanyUser extends TBaseObject {

    private String id;
    private String nickname;
    private String remark;
    private String avatar;
    private String job;
    private String company_name;
    private String company_auth_flag;
    private String admin_flag;
    private String add_flag;
    private String letter;
    private boolean checked;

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

    public String getAdd_flag() {
        return add_flag;
    }

    public void setAdd_flag(String add_flag) {
        this.add_flag = add_flag;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
