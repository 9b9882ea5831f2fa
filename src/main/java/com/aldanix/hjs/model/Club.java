package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

import java.util.ArrayList;

public class Club extends TBaseObject {

    private String id;
    private String name;
    private String logo;
    private String image;
    private String desc;
    private String purpose;
    private String company_name;
    private String createtime;
    private String members;
    private ArrayList<ClubItem> memberList;
    private ArrayList<ClubItem> projectList;
    private String add_flag;
    private String joinflag;
    private String desc_url;
    private String share_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public ArrayList<ClubItem> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<ClubItem> memberList) {
        this.memberList = memberList;
    }

    public ArrayList<ClubItem> getProjectList() {
        return projectList;
    }

    public void setProjectList(ArrayList<ClubItem> projectList) {
        this.projectList = projectList;
    }

    public String getAdd_flag() {
        return add_flag;
    }

    public void setAdd_flag(String add_flag) {
        this.add_flag = add_flag;
    }

    public String getJoinflag() {
        return joinflag;
    }

    public void setJoinflag(String joinflag) {
        this.joinflag = joinflag;
    }

    public String getDesc_url() {
        return desc_url;
    }

    public void setDesc_url(String desc_url) {
        this.desc_url = desc_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
