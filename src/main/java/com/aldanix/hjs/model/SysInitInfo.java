package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

public class SysInitInfo extends TBaseObject {

    private String sys_web_service;
    private String sys_file_domain;
    private String start_img;
    private String start_url;
    private String android_must_update;
    private String android_last_version;
    private int sys_pagesize;
    private String sys_service_phone;
    private String android_update_url;
    private String msg_invite;
    private String sys_webview_url;
    private String corp_missive;
    private String weather_url;
    private String news_refresh_tip;
    private InitItem vip_try;

    public SysInitInfo(String sys_web_service, String sys_file_domain, String start_img, String start_url, String android_must_update, String android_last_version, int sys_pagesize, String sys_service_phone, String android_update_url, String msg_invite, String sys_webview_url, String corp_missive, String weather_url, String news_refresh_tip) {
        this.sys_web_service = sys_web_service;
        this.sys_file_domain = sys_file_domain;
        this.start_img = start_img;
        this.start_url = start_url;
        this.android_must_update = android_must_update;
        this.android_last_version = android_last_version;
        this.sys_pagesize = sys_pagesize;
        this.sys_service_phone = sys_service_phone;
        this.android_update_url = android_update_url;
        this.msg_invite = msg_invite;
        this.sys_webview_url = sys_webview_url;
        this.corp_missive = corp_missive;
        this.weather_url = weather_url;
        this.news_refresh_tip = news_refresh_tip;
    }

    public String getSys_web_service() {
        return sys_web_service;
    }

    public void setSys_web_service(String sys_web_service) {
        this.sys_web_service = sys_web_service;
    }

    public String getSys_file_domain() {
        return sys_file_domain;
    }

    public void setSys_file_domain(String sys_file_domain) {
        this.sys_file_domain = sys_file_domain;
    }

    public String getStart_img() {
        return start_img;
    }

    public void setStart_img(String start_img) {
        this.start_img = start_img;
    }

    public String getStart_url() {
        return start_url;
    }

    public void setStart_url(String start_url) {
        this.start_url = start_url;
    }

    public String getAndroid_must_update() {
        return android_must_update;
    }

    public void setAndroid_must_update(String android_must_update) {
        this.android_must_update = android_must_update;
    }

    public String getAndroid_last_version() {
        return android_last_version;
    }

    public void setAndroid_last_version(String android_last_version) {
        this.android_last_version = android_last_version;
    }

    public int getSys_pagesize() {
        return sys_pagesize;
    }

    public void setSys_pagesize(int sys_pagesize) {
        this.sys_pagesize = sys_pagesize;
    }

    public String getSys_service_phone() {
        return sys_service_phone;
    }

    public void setSys_service_phone(String sys_service_phone) {
        this.sys_service_phone = sys_service_phone;
    }

    public String getAndroid_update_url() {
        return android_update_url;
    }

    public void setAndroid_update_url(String android_update_url) {
        this.android_update_url = android_update_url;
    }

    public String getMsg_invite() {
        return msg_invite;
    }

    public void setMsg_invite(String msg_invite) {
        this.msg_invite = msg_invite;
    }

    public String getSys_webview_url() {
        return sys_webview_url;
    }

    public void setSys_webview_url(String sys_webview_url) {
        this.sys_webview_url = sys_webview_url;
    }

    public String getCorp_missive() {
        return corp_missive;
    }

    public void setCorp_missive(String corp_missive) {
        this.corp_missive = corp_missive;
    }

    public String getWeather_url() {
        return weather_url;
    }

    public void setWeather_url(String weather_url) {
        this.weather_url = weather_url;
    }

    public String getNews_refresh_tip() {
        return news_refresh_tip;
    }

    public void setNews_refresh_tip(String news_refresh_tip) {
        this.news_refresh_tip = news_refresh_tip;
    }

    public InitItem getVip_try() {
        return vip_try;
    }

    public void setVip_try(InitItem vip_try) {
        this.vip_try = vip_try;
    }
}
