/*
 * Holds a company's detailed record: contact and registration strings, ownership and listing text,
 * scope and intro, evaluation results, a list of CompanyPerformance entries, and three lists of
 * FileItem entries for business, finance and level files, each list paired with its own tips
 * string. Every accessor reads or replaces a single field with no checks, and every list is passed
 * and returned by reference. Unlike Company, it has no boolean selection flag and no link or team
 * lists.
 */
package com.aldanix.hjs.model;

import com.pelvelor.frameWork.TBaseObject;

import java.util.ArrayList;

public class DataCompany extends TBaseObject {

    /**
     * Every field is a String or an ArrayList, so fields that were never set read as null rather
     * than as zero or empty.
     */
    private String id;
    private String logo;
    private String name;
    private String phone;
    private String email;
    private String corp;
    private String fund;
    private String builddate;
    private String code;
    /**
     * shareholder, control_user, ipo and old_name are each one string, and none of them is split
     * or validated here.
     */
    private String shareholder;
    private String control_user;
    private String ipo;
    private String old_name;
    private String district;
    private String address;
    private String business_scope;
    private String is_business;
    private String intro;
    /**
     * performance uses the same CompanyPerformance element type as Company, so a list can be
     * passed between the two setters without conversion.
     */
    private ArrayList<CompanyPerformance> performance;
    private String base_info_url;
    private String other_info_url;
    private String evaluate_company;
    /**
     * businessList, financeList and levelList pair with business_tips, finance_tips and level_tips
     * below, but each list and its tips string are set separately.
     */
    private ArrayList<FileItem> businessList;
    private ArrayList<FileItem> financeList;
    private ArrayList<FileItem> levelList;
    /**
     * company_type is a string code, so comparisons must use text such as "0", and an unknown or
     * null value passes through unchanged.
     */
    private String company_type;// 0:控股1:隶属2:措施
    /**
     * is_in_list and is_show_list are independent strings, and setting one never changes the
     * other.
     */
    private String is_in_list;
    /**
     * evaluate_company and evaluate_level are stored as given, without being parsed into a score
     * or grade.
     */
    private String evaluate_level;
    private String type_id;
    private String is_show_list; // 1不显示在列表

    private String finance_tips;
    private String level_tips;
    private String business_tips;

    /**
     * Accessor names copy the field names as they stand, underscores included, for example
     * getCompany_type for company_type.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCorp() {
        return corp;
    }

    public void setCorp(String corp) {
        this.corp = corp;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShareholder() {
        return shareholder;
    }

    public void setShareholder(String shareholder) {
        this.shareholder = shareholder;
    }

    public String getControl_user() {
        return control_user;
    }

    public void setControl_user(String control_user) {
        this.control_user = control_user;
    }

    public String getIpo() {
        return ipo;
    }

    public void setIpo(String ipo) {
        this.ipo = ipo;
    }

    public String getOld_name() {
        return old_name;
    }

    public void setOld_name(String old_name) {
        this.old_name = old_name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusiness_scope() {
        return business_scope;
    }

    public void setBusiness_scope(String business_scope) {
        this.business_scope = business_scope;
    }

    public String getIs_business() {
        return is_business;
    }

    public void setIs_business(String is_business) {
        this.is_business = is_business;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public String getEvaluate_company() {
        return evaluate_company;
    }

    public void setEvaluate_company(String evaluate_company) {
        this.evaluate_company = evaluate_company;
    }

    /**
     * The three FileItem getters return the stored list itself, so adding to it changes this
     * record, and a list that was never set comes back null.
     */
    public ArrayList<FileItem> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(ArrayList<FileItem> businessList) {
        this.businessList = businessList;
    }

    public ArrayList<FileItem> getFinanceList() {
        return financeList;
    }

    public void setFinanceList(ArrayList<FileItem> financeList) {
        this.financeList = financeList;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getIs_in_list() {
        return is_in_list;
    }

    public void setIs_in_list(String is_in_list) {
        this.is_in_list = is_in_list;
    }

    public ArrayList<FileItem> getLevelList() {
        return levelList;
    }

    public void setLevelList(ArrayList<FileItem> levelList) {
        this.levelList = levelList;
    }

    public String getEvaluate_level() {
        return evaluate_level;
    }

    public void setEvaluate_level(String evaluate_level) {
        this.evaluate_level = evaluate_level;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getFinance_tips() {
        return finance_tips;
    }

    public void setFinance_tips(String finance_tips) {
        this.finance_tips = finance_tips;
    }

    public String getLevel_tips() {
        return level_tips;
    }

    public void setLevel_tips(String level_tips) {
        this.level_tips = level_tips;
    }

    public String getBusiness_tips() {
        return business_tips;
    }

    public void setBusiness_tips(String business_tips) {
        this.business_tips = business_tips;
    }

    public String getIs_show_list() {
        return is_show_list;
    }

    public void setIs_show_list(String is_show_list) {
        this.is_show_list = is_show_list;
    }
}
