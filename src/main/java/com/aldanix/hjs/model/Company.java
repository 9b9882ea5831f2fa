/*
 * Holds one company's profile, mostly as string fields: location ids, tags, certification and
 * business flags, registration details, media and page URLs, and nested lists of news,
 * performance, link and team entries. Every accessor reads or replaces one field, so no field's
 * value depends on another. Flags such as auth_flag, favor_flag, main_flag, admin_flag and
 * likes_flag are strings rather than booleans, so callers must compare their text; only selected
 * is a real boolean.
 */
package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

import java.util.ArrayList;

public class Company extends TBaseObject {

    /**
     * Province, city and district ids are separate strings alongside the district name below, and
     * setting one does not update the others.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    /**
     * tags is a single string, so any splitting into separate tags has to happen in the caller.
     */
    private String tags;
    /**
     * fund and builddate are stored as text, so amounts and dates are neither parsed nor
     * range-checked here.
     */
    private String fund;
    private String builddate;
    private String id;
    private String name;
    /**
     * type_name is a display string beside type_id; the two are set separately, so keeping them
     * consistent is up to the caller.
     */
    private String type_name;
    private String logo;
    private String district;
    private String auth_flag; //认证标记
    private String is_business; //是否办公
    /**
     * createtime is text, with no parsing or format check here.
     */
    private String createtime;
    private String type_id;
    private String address;
    private String wishes; //愿望
    private String brand_history; //品牌故事
    private String intro; //介绍
    /**
     * news and performance hold the ArrayList objects passed in, and the getters return those same
     * lists, so edits made through them change this company.
     */
    private ArrayList<CompanyNews> news;
    private ArrayList<CompanyPerformance> performance;
    /**
     * The *_url fields are plain strings, and nothing here checks that they form a valid address.
     */
    private String base_info_url;
    private String other_info_url;
    private String favor_flag;  // 收藏标记
    /**
     * code, corp and corp_code sit beside corp_img1 and corp_img2 as separate strings, and no
     * accessor ties them together.
     */
    private String code;
    private String corp;
    private String corp_code;
    private String phone;
    private String corp_img1;
    private String corp_img2;
    private String license; // 营业执照
    private String corp_missive; // 法人授权书
    private String fail_reason; //失败原因
    /**
     * user_auth_count is a count kept as a string, so any arithmetic needs the caller to parse it
     * and to handle null.
     */
    private String user_auth_count;
    /**
     * image and videourl are each a single string kept exactly as given.
     */
    private String image;
    private String videourl;
    private String aboutus_url;
    private String busniess_url;
    private String case_url;
    private String cooperation_url;
    private String contact_url;
    /**
     * selected is the only primitive field, so it starts as false while every other field starts
     * as null.
     */
    private boolean selected;

    /**
     * link_list and team_list follow the same rule as news: they are set and returned without
     * copying.
     */
    private ArrayList<CompanyLink> link_list;
    private ArrayList<CompanyTeam> team_list;

    private String main_flag; // 是否是主要账号
    private String admin_flag; // 是否是财务

    private String likes_flag; // 是否点赞
    /**
     * likes is stored as a string next to likes_flag, and changing one does not change the other.
     */
    private String likes; // 赞的数量


    /**
     * Accessors keep the underscored field names as they stand, such as getType_name for
     * type_name.
     */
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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAuth_flag() {
        return auth_flag;
    }

    public void setAuth_flag(String auth_flag) {
        this.auth_flag = auth_flag;
    }

    public String getIs_business() {
        return is_business;
    }

    public void setIs_business(String is_business) {
        this.is_business = is_business;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWishes() {
        return wishes;
    }

    public void setWishes(String wishes) {
        this.wishes = wishes;
    }

    public String getBrand_history() {
        return brand_history;
    }

    public void setBrand_history(String brand_history) {
        this.brand_history = brand_history;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public ArrayList<CompanyNews> getNews() {
        return news;
    }

    public void setNews(ArrayList<CompanyNews> news) {
        this.news = news;
    }

    public ArrayList<CompanyPerformance> getPerformance() {
        return performance;
    }

    public void setPerformance(ArrayList<CompanyPerformance> performance) {
        this.performance = performance;
    }

    public String getBase_info_url() {
        return base_info_url;
    }

    public void setBase_info_url(String base_info_url) {
        this.base_info_url = base_info_url;
    }

    public String getOther_info_url() {
        return other_info_url;
    }

    public void setOther_info_url(String other_info_url) {
        this.other_info_url = other_info_url;
    }

    public String getFavor_flag() {
        return favor_flag;
    }

    public void setFavor_flag(String favor_flag) {
        this.favor_flag = favor_flag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCorp() {
        return corp;
    }

    public void setCorp(String corp) {
        this.corp = corp;
    }

    public String getCorp_code() {
        return corp_code;
    }

    public void setCorp_code(String corp_code) {
        this.corp_code = corp_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCorp_img1() {
        return corp_img1;
    }

    public void setCorp_img1(String corp_img1) {
        this.corp_img1 = corp_img1;
    }

    public String getCorp_img2() {
        return corp_img2;
    }

    public void setCorp_img2(String corp_img2) {
        this.corp_img2 = corp_img2;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getCorp_missive() {
        return corp_missive;
    }

    public void setCorp_missive(String corp_missive) {
        this.corp_missive = corp_missive;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public String getUser_auth_count() {
        return user_auth_count;
    }

    public void setUser_auth_count(String user_auth_count) {
        this.user_auth_count = user_auth_count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getAboutus_url() {
        return aboutus_url;
    }

    public void setAboutus_url(String aboutus_url) {
        this.aboutus_url = aboutus_url;
    }

    public String getBusniess_url() {
        return busniess_url;
    }

    public void setBusniess_url(String busniess_url) {
        this.busniess_url = busniess_url;
    }

    public String getCase_url() {
        return case_url;
    }

    public void setCase_url(String case_url) {
        this.case_url = case_url;
    }

    public String getCooperation_url() {
        return cooperation_url;
    }

    public void setCooperation_url(String cooperation_url) {
        this.cooperation_url = cooperation_url;
    }

    public String getContact_url() {
        return contact_url;
    }

    public void setContact_url(String contact_url) {
        this.contact_url = contact_url;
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public ArrayList<CompanyTeam> getTeam_list() {
        return team_list;
    }

    public void setTeam_list(ArrayList<CompanyTeam> team_list) {
        this.team_list = team_list;
    }

    public ArrayList<CompanyLink> getLink_list() {
        return link_list;
    }

    public void setLink_list(ArrayList<CompanyLink> link_list) {
        this.link_list = link_list;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public String getBuilddate() {
        return builddate;
    }

    public void setBuilddate(String builddate) {
        this.builddate = builddate;
    }

    /**
     * isSelected follows the boolean naming form, unlike the get-prefixed accessors for the string
     * flags.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getMain_flag() {
        return main_flag;
    }

    public void setMain_flag(String main_flag) {
        this.main_flag = main_flag;
    }

    public String getAdmin_flag() {
        return admin_flag;
    }

    public void setAdmin_flag(String admin_flag) {
        this.admin_flag = admin_flag;
    }

    public String getLikes_flag() {
        return likes_flag;
    }

    public void setLikes_flag(String likes_flag) {
        this.likes_flag = likes_flag;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

}
