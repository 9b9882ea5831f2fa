package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

import java.util.ArrayList;

public class Project extends TBaseObject {

    private String id;
    private String name;
    private String title;
    private String image;
    private String intro;
    private String tags;
    private String type_id;
    private String company_id;
    private String company_name;
    private String org;
    private String budget;
    private String city_id;
    private String city;
    private String status;
    private String createtime;
    private String endtime;
    private String members;
    private ArrayList<Member> memberList;
    private String notices;
    private ArrayList<ProjectNotice> noticeList;
    private String club_desc;
    private String auth_flag;
    private String joinflag;
    private String favor_flag;
    private String likes;
    private String likes_flag;
    private String intro_url;
    private String feature_url;
    private String analysis_url;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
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

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public ArrayList<Member> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<Member> memberList) {
        this.memberList = memberList;
    }

    public String getNotices() {
        return notices;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public ArrayList<ProjectNotice> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(ArrayList<ProjectNotice> noticeList) {
        this.noticeList = noticeList;
    }

    public String getClub_desc() {
        return club_desc;
    }

    public void setClub_desc(String club_desc) {
        this.club_desc = club_desc;
    }

    public String getAuth_flag() {
        return auth_flag;
    }

    public void setAuth_flag(String auth_flag) {
        this.auth_flag = auth_flag;
    }

    public String getJoinflag() {
        return joinflag;
    }

    public void setJoinflag(String joinflag) {
        this.joinflag = joinflag;
    }

    public String getFavor_flag() {
        return favor_flag;
    }

    public void setFavor_flag(String favor_flag) {
        this.favor_flag = favor_flag;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLikes_flag() {
        return likes_flag;
    }

    public void setLikes_flag(String likes_flag) {
        this.likes_flag = likes_flag;
    }

    public String getIntro_url() {
        return intro_url;
    }

    public void setIntro_url(String intro_url) {
        this.intro_url = intro_url;
    }

    public String getFeature_url() {
        return feature_url;
    }

    public void setFeature_url(String feature_url) {
        this.feature_url = feature_url;
    }

    public String getAnalysis_url() {
        return analysis_url;
    }

    public void setAnalysis_url(String analysis_url) {
        this.analysis_url = analysis_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
