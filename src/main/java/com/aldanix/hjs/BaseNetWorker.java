package com.aldanix.hjs;

import android.content.Context;

import com.aldanix.hjs.label.Label;
import com.aldanix.hjs.model.AccountInfo;
import com.aldanix.hjs.model.AddressBook;
import com.aldanix.hjs.model.ApplyInvoiceItem;
import com.aldanix.hjs.model.BlackList;
import com.aldanix.hjs.model.Club;
import com.aldanix.hjs.model.Comment;
import com.aldanix.hjs.model.CommonBanner;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.CompanyNews;
import com.aldanix.hjs.model.CompanyPerformance;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.model.DataCity;
import com.aldanix.hjs.model.DataCompany;
import com.aldanix.hjs.model.DataFile;
import com.aldanix.hjs.model.DistrictDetail;
import com.aldanix.hjs.model.FileUploadResult;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.FriendFlag;
import com.aldanix.hjs.model.FriendTag;
import com.aldanix.hjs.model.GetLive;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.GroupNotice;
import com.aldanix.hjs.model.HotWord;
import com.aldanix.hjs.model.InviteInfo;
import com.aldanix.hjs.model.InvoiceApply;
import com.aldanix.hjs.model.LiveCreate;
import com.aldanix.hjs.model.NewFriend;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.NewsSearch;
import com.aldanix.hjs.model.Notice;
import com.aldanix.hjs.model.Project;
import com.aldanix.hjs.model.ProjectNotice;
import com.aldanix.hjs.model.QccCompany;
import com.aldanix.hjs.model.Question;
import com.aldanix.hjs.model.SecondAdmin;
import com.aldanix.hjs.model.SocialIndex;
import com.aldanix.hjs.model.SysInitInfo;
import com.aldanix.hjs.model.TagDetail;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserBuy;
import com.aldanix.hjs.model.UserDetail;
import com.aldanix.hjs.model.UserInfo;
import com.aldanix.hjs.model.UserWait;
import com.aldanix.hjs.model.VipPrice;
import com.aldanix.hjs.model.WeixinTrade;
import com.lljjcoder.bean.ProvinceBean;
import com.pelvelor.frameWork.net.ThreeNetWorker;

import java.util.HashMap;

public class BaseNetWorker extends ThreeNetWorker {

    public BaseNetWorker(Context context) {
        super(context);
    }

    public void accountCreateLive(String token, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("title", title);
        executeTask(new BaseNetTask(BaseHttpInformation.ACCOUNT_CREATE_LIVE, params, LiveCreate.class));
    }

    public void accountGetInfo(String token, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.ACCOUNT_GET_INFO, params, AccountInfo.class));
    }

    public void accountGetLive(String token, String live_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("live_id", live_id);
        executeTask(new BaseNetTask(BaseHttpInformation.ACCOUNT_GET_LIVE, params, GetLive.class));
    }

    public void accountServiceTry(String token, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.ACCOUNT_SERVICE_TRY, params));
    }

    public void clientLogin(String keyid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyid", keyid);
        executeTask(new BaseNetTask(BaseHttpInformation.CLIENT_LOGIN, params, User.class));
    }

    public void clubDetail(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.CLUB_DETAIL, params, Club.class));
    }

    public void clubHot(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.CLUB_HOT, params, Club.class));
    }

    public void clubJoin(String token, String club_id, String corp, String corp_phone, String company_admin, String company_phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("club_id", club_id);
        params.put("corp", corp);
        params.put("corp_phone", corp_phone);
        params.put("company_admin", company_admin);
        params.put("company_phone", company_phone);
        executeTask(new BaseNetTask(BaseHttpInformation.CLUB_JOIN, params));
    }

    public void clubLists(String token, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.CLUB_LISTS, params, Club.class));
    }

    public void clubProjectDetail(String token, String project_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("project_id", project_id);
        executeTask(new BaseNetTask(BaseHttpInformation.CLUB_PROJECT_DETAIL, params, Project.class));
    }

    public void clubProjectJoin(String token, String project_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("project_id", project_id);
        executeTask(new BaseNetTask(BaseHttpInformation.CLUB_PROJECT_JOIN, params));
    }

    public void clubProjectNotice(String token, String project_id, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("project_id", project_id);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.CLUB_PROJECT_NOTICE, params, ProjectNotice.class));
    }

    public void clubProjectQuit(String token, String project_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("project_id", project_id);
        executeTask(new BaseNetTask(BaseHttpInformation.CLUB_PROJECT_QUIT, params));
    }

    public void clubUserQuit(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.CLUB_USER_QUIT, params));
    }

    public void commentAdd(String token, String keytype, String keyid, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keytype", keytype);
        params.put("keyid", keyid);
        params.put("content", content);
        executeTask(new BaseNetTask(BaseHttpInformation.COMMENT_ADD, params));
    }

    public void commentDel(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.COMMENT_DEL, params));
    }

    public void commentGood(String token, String comment_id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("comment_id", comment_id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.COMMENT_GOOD, params));
    }

    public void commentLists(String token, String orderby, String keytype, String keyid, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderby", orderby);
        params.put("keytype", keytype);
        params.put("keyid", keyid);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.COMMENT_LISTS, params, Comment.class));
    }

    public void commonArea() {
        HashMap<String, String> params = new HashMap<>();
        executeTask(new BaseNetTask(BaseHttpInformation.COMMON_AREA, params, Type.class));
    }

    public void commonBanner(String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.COMMON_BANNER, params, CommonBanner.class));
    }

    public void commonDistrict(String keytype, String parentid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keytype", keytype);
        params.put("parentid", parentid);
        executeTask(new BaseNetTask(BaseHttpInformation.COMMON_DISTRICT, params, ProvinceBean.class));
    }

    public void commonUpload(String token, String duration, String keytype, String file) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("duration", duration);
        params.put("keytype", keytype);
        HashMap<String, String> files = new HashMap<>();
        files.put("file", file);
        executeTask(new BaseNetTask(BaseHttpInformation.COMMON_UPLOAD, params, files, FileUploadResult.class));
    }

    public void companyAddAddressBook(String token, String list, String company_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("list", list);
        params.put("company_id", company_id);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_ADD_ADDRESS_BOOK, params, AddressBook.class));
    }

    public void companyAddFriendList(String token, String company_id, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_ADD_FRIEND_LIST, params, CompanyUser.class));
    }

    public void companyAdminMove(String token, String company_id, String id, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        params.put("id", id);
        params.put("code", code);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_ADMIN_MOVE, params));
    }

    public void companyAuthOperate(String token, String company_id, String id, String status, String job) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        params.put("id", id);
        params.put("status", status);
        params.put("job", job);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_AUTH_OPERATE, params));
    }

    public void companyCareOperate(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_CARE_OPERATE, params));
    }

    public void companyDetail(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_DETAIL, params, Company.class));
    }

    public void companyEditUserJob(String token, String company_id, String user_id, String job) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        params.put("user_id", user_id);
        params.put("job", job);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_EDIT_USER_JOB, params));
    }

    public void companyGet(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_GET, params, Company.class));
    }

    public void companyHot(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_HOT, params, Company.class));
    }

    public void companyLikes(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_LIKES, params));
    }

    public void companyLists(String token, String type_id, String city_id, String title, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type_id", type_id);
        params.put("city_id", city_id);
        params.put("title", title);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_LISTS, params, Company.class));
    }

    public void companyMyManageCompany(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_MY_MANAGE_COMPANY, params, Company.class));
    }

    public void companyNews(String company_id, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("company_id", company_id);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_NEWS, params, CompanyNews.class));
    }

    public void companyNewsDetail(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_NEWS_DETAIL, params, News.class));
    }

    public void companyNewsOperate(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_NEWS_OPERATE, params));
    }

    public void companyPerformance(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_PERFORMANCE, params, CompanyPerformance.class));
    }

    public void companySave(String token, String id, String logo, String name, String type_id, String code, String corp, String corp_code, String address, String phone, String corp_img1, String corp_img2, String license, String corp_missive, String province_id, String city_id, String district_id, String district) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("logo", logo);
        params.put("name", name);
        params.put("type_id", type_id);
        params.put("code", code);
        params.put("corp", corp);
        params.put("corp_code", corp_code);
        params.put("address", address);
        params.put("phone", phone);
        params.put("corp_img1", corp_img1);
        params.put("corp_img2", corp_img2);
        params.put("license", license);
        params.put("corp_missive", corp_missive);
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        params.put("district", district);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_SAVE, params));
    }

    public void companySecondAdminList(String token, String id, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_SECOND_ADMIN_LIST, params, SecondAdmin.class));
    }

    public void companySetSecondAdmin(String token, String company_id, String user_id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        params.put("user_id", user_id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_SET_SECOND_ADMIN, params));
    }

    public void companyType() {
        HashMap<String, String> params = new HashMap<>();
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_TYPE, params, Type.class));
    }

    public void companyUser(String token, String company_id, String page, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        params.put("page", page);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_USER, params, CompanyUser.class));
    }

    public void companyUserAdd(String token, String company_id, String user_id, String job) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        params.put("user_id", user_id);
        params.put("job", job);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_USER_ADD, params));
    }

    public void companyUserDel(String token, String company_id, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_USER_DEL, params));
    }

    public void companyUserWait(String token, String company_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        executeTask(new BaseNetTask(BaseHttpInformation.COMPANY_USER_WAIT, params, UserWait.class));
    }

    public void coopeApplyJoinCompany(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.COOPE_APPLY_JOIN_COMPANY, params));
    }

    public void coopeChangeMainCompany(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.COOPE_CHANGE_MAIN_COMPANY, params));
    }

    public void coopeCompanyFileLists(String token, String project_id, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("project_id", project_id);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.COOPE_COMPANY_FILE_LISTS, params, DataFile.class));
    }

    public void coopeMyCompanyList(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.COOPE_MY_COMPANY_LIST, params, Company.class));
    }

    public void dataBulletinList(String token, String province_id, String city_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        executeTask(new BaseNetTask(BaseHttpInformation.DATA_BULLETIN_LIST, params, DataFile.class));
    }

    public void dataCityDetail(String token, String province_id, String city_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        executeTask(new BaseNetTask(BaseHttpInformation.DATA_CITY_DETAIL, params, DataCity.class));
    }

    public void dataCompanyDetail(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.DATA_COMPANY_DETAIL, params, DataCompany.class));
    }

    public void dataCompanyList(String token, String type_id, String area_id, String province_id, String city_id, String page, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type_id", type_id);
        params.put("area_id", area_id);
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("page", page);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.DATA_COMPANY_LIST, params, DataCompany.class));
    }

    public void dataDistrictDetail(String token, String district_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("district_id", district_id);
        executeTask(new BaseNetTask(BaseHttpInformation.DATA_DISTRICT_DETAIL, params, DistrictDetail.class));
    }

    public void dataFileList(String token, String type_id, String keyword, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type_id", type_id);
        params.put("keyword", keyword);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.DATA_FILE_LIST, params, DataFile.class));
    }

    public void dataFileType(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.DATA_FILE_TYPE, params, Type.class));
    }

    public void friendTagFriendList(String token, String tag_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("tag_id", tag_id);
        executeTask(new BaseNetTask(BaseHttpInformation.FRIENDTAG_FRIEND_LIST, params, Friend.class));
    }

    public void friendTagLists(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.FRIENDTAG_LISTS, params, FriendTag.class));
    }

    public void friendTagSave(String token, String tag_id, String tag_name, String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("tag_id", tag_id);
        params.put("tag_name", tag_name);
        params.put("ids", ids);
        executeTask(new BaseNetTask(BaseHttpInformation.FRIENDTAG_SAVE, params));
    }

    public void friendTagSaveUser(String token, String id, String tag_ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("tag_ids", tag_ids);
        executeTask(new BaseNetTask(BaseHttpInformation.FRIENDTAG_SAVE_USER, params));
    }

    public void getUserInfo(String token, String user_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("user_id", user_id);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_GET_USER_INFO, params, UserInfo.class));
    }

    public void init() {
        HashMap<String, String> params = new HashMap<>();
        executeTask(new BaseNetTask(BaseHttpInformation.INIT, params, SysInitInfo.class));
    }

    public void invoiceApply(String token, String invoice_id, String ids, String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("invoice_id", invoice_id);
        params.put("ids", ids);
        params.put("email", email);
        executeTask(new BaseNetTask(BaseHttpInformation.INVOICE_APPLY, params));
    }

    public void invoiceApplyHis(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.INVOICE_APPLY_HIS, params, InvoiceApply.class));
    }

    public void invoiceApplyInvoiceDetail(String token, String apply_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("apply_id", apply_id);
        executeTask(new BaseNetTask(BaseHttpInformation.INVOICE_APPLY_INVOICE_DETAIL, params, InvoiceApply.class));
    }

    public void invoiceApplyInvoiceList(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.INVOICE_APPLY_INVOICE_LIST, params, ApplyInvoiceItem.class));
    }

    public void invoiceApplyResend(String token, String apply_id, String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("apply_id", apply_id);
        params.put("email", email);
        executeTask(new BaseNetTask(BaseHttpInformation.INVOICE_APPLY_RESEND, params));
    }

    public void invoiceLists(String token, String type, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", type);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.INVOICE_LISTS, params, InvoiceApply.class));
    }

    public void invoiceOperate(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.INVOICE_OPERATE, params));
    }

    public void invoiceSave(String token, String id, String type, String title, String tax_num, String address,
                            String telphone, String bank, String bank_account, String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("type", type);
        params.put("title", title);
        params.put("tax_num", tax_num);
        params.put("address", address);
        params.put("telphone", telphone);
        params.put("bank", bank);
        params.put("bank_account", bank_account);
        params.put("email", email);
        executeTask(new BaseNetTask(BaseHttpInformation.INVOICE_SAVE, params));
    }

    public void newsDetail(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.NEWS_DETAIL, params, News.class));
    }

    public void newsHotWord() {
        HashMap<String, String> params = new HashMap<>();
        executeTask(new BaseNetTask(BaseHttpInformation.NEWS_HOT_WORD, params, HotWord.class));
    }

    public void newsLikes(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.NEWS_LIKES, params));
    }

    public void newsList(String token, String type_id, String keyword, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type_id", type_id);
        params.put("keyword", keyword);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.NEWS_LIST, params, News.class));
    }

    public void newsOperate(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.NEWS_OPERATE, params));
    }

    public void newsSearch(String keyword, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.NEWS_SEARCH, params, NewsSearch.class));
    }

    public void newsShare(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.NEWS_SHARE, params));
    }

    public void newsTags(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.NEWS_TAGS, params, Label.class));
    }

    public void newsType(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.NEWS_TYPE, params, Type.class));
    }

    public void paysWxTrade(String token, String keytype, String id, String price) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keytype", keytype);
        params.put("id", id);
        params.put("price", price);
        executeTask(new BaseNetTask(BaseHttpInformation.PAYS_WX_TRADE, params, WeixinTrade.class));
    }

    public void projectApply(String token, String project_id, String name, String sex, String company_name, String job, String tel, String card) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("project_id", project_id);
        params.put("name", name);
        params.put("sex", sex);
        params.put("company_name", company_name);
        params.put("job", job);
        params.put("tel", tel);
        params.put("card", card);
        executeTask(new BaseNetTask(BaseHttpInformation.PROJECT_APPLY, params));
    }

    public void projectDetail(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.PROJECT_DETAIL, params, Project.class));
    }

    public void projectFavor(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.PROJECT_FAVOR, params));
    }

    public void projectFavorList(String token, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.PROJECT_FAVOR_LIST, params, Project.class));
    }

    public void projectFileLists(String token, String project_id, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("project_id", project_id);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.PROJECT_FILE_LISTS, params, DataFile.class));
    }

    public void projectLikes(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.PROJECT_LIKES, params));
    }

    public void projectLinkmanLists(String token, String project_id, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("project_id", project_id);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.PROJECT_LINKMAN_LISTS, params, AddressBook.class));
    }

    public void projectLists(String token, String type_id, String province_id, String city_id, String status, String keyword, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type_id", type_id);
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("status", status);
        params.put("keyword", keyword);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.PROJECT_LISTS, params, Project.class));
    }

    public void smsSend(String token, String username, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("username", username);
        params.put("type", type);
        executeTask(new BaseNetTask(BaseHttpInformation.SMS_SEND, params));
    }

    public void socialAddBlackList(String token, String user_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("user_id", user_id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_ADD_BLACKLIST, params));
    }

    public void socialAddFriend(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_ADD_FRIEND, params));
    }

    public void socialAddFriendSearch(String token, String page, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", page);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_ADD_FRIEND_SEARCH, params, Friend.class));
    }

    public void socialAddGroupUser(String token, String group_id, String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("group_id", group_id);
        params.put("uid", uid);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_ADD_GROUP_USER, params));
    }

    public void socialApplyAddGroup(String token, String group_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("group_id", group_id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_APPLY_ADD_GROUP, params));
    }

    public void socialCheckFriend(String token, String target_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("target_id", target_id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_CHECK_FRIEND, params, FriendFlag.class));
    }

    public void socialCompanyInviteInfo(String token, String company_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("company_id", company_id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_COMPANY_INVITE_INFO, params, InviteInfo.class));
    }

    public void socialCompanyInviteOptate(String token, String keytype, String company_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keytype", keytype);
        params.put("company_id", company_id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_COMPANY_INVITE_OPTATE, params));
    }

    public void socialDelFriend(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_DEL_FRIEND, params));
    }

    public void socialDelGroupUser(String token, String group_id, String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("group_id", group_id);
        params.put("uid", uid);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_DEL_GROUP_USER, params));
    }

    public void socialDeleteBlackList(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_DEL_BKACKLIST, params));
    }

    public void socialFriendAddAddressBook(String token, String list) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("list", list);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_FRIEND_ADD_ADDRESS_BOOK, params, Friend.class));
    }

    public void socialFriendList(String token, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_FRIEND_LIST, params, Friend.class));
    }

    public void socialGroupCreate(String token, String name, String avatar, String uids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("name", name);
        params.put("avatar", avatar);
        params.put("uids", uids);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_GROUP_CREATE, params, Group.class));
    }

    public void socialGroupDetail(String token, String group_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("group_id", group_id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_GROUP_DETAIL, params, Group.class));
    }

    public void socialGroupList(String token, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_GROUP_LIST, params, Group.class));
    }

    public void socialGroupNoticeDel(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_GROUP_NOTICE_DEL, params));
    }

    public void socialGroupNoticeList(String token, String group_id, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("group_id", group_id);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_GROUP_NOTICE_LIST, params, GroupNotice.class));
    }

    public void socialGroupNoticeSave(String token, String id, String group_id, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("group_id", group_id);
        params.put("content", content);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_GROUP_NOTICE_SAVE, params));
    }

    public void socialGroupUpdate(String token, String name, String avatar, String group_id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("name", name);
        params.put("avatar", avatar);
        params.put("group_id", group_id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_GROUP_UPDATE, params));
    }

    public void socialGroupUser(String token, String group_id, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("group_id", group_id);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_GROUP_USER, params, Friend.class));
    }

    public void socialIndex(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_INDEX, params, SocialIndex.class));
    }

    public void socialNewFriendList(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_NEW_FRIEND_LIST, params, NewFriend.class));
    }

    public void socialNewFriendOperate(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_FRIEND_OPERATE, params));
    }

    public void socialNoticeList(String token, String notice_type, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("notice_type", notice_type);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_NOTICE_LIST, params, Notice.class));
    }

    public void socialNoticeOperate(String token, String id, String keytype, String notice_type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        params.put("notice_type", notice_type);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_NOTICE_OPERATE, params));
    }

    public void socialQuitGroup(String token, String group_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("group_id", group_id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_QUIT_GROUP, params));
    }

    public void socialSetFriendRemark(String token, String id, String remark) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("remark", remark);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_SET_FRIEND_REMARK, params));
    }

    public void socialSetGroupNickname(String token, String group_id, String nickname) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("group_id", group_id);
        params.put("nickname", nickname);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_SET_GROUP_NICKNAME, params));
    }

    public void socialTransferGroupAdmin(String token, String group_id, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("group_id", group_id);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_TRANSFER_GROUP_ADMIN, params));
    }

    public void socialUserBlackList(String token, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keyword", keyword);
        executeTask(new BaseNetTask(BaseHttpInformation.SOCIAL_USER_BLACKLIST, params, BlackList.class));
    }

    public void tagDetail(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        executeTask(new BaseNetTask(BaseHttpInformation.TAG_DETAIL, params, TagDetail.class));
    }

    public void tagOperate(String token, String id, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.TAG_OPERATE, params));
    }

    public void tagSave(String token, String tag_ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("tag_ids", tag_ids);
        executeTask(new BaseNetTask(BaseHttpInformation.TAG_SAVE, params));
    }

    public void userAdvice(String token, String content, String mobile, String imgurl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("content", content);
        params.put("mobile", mobile);
        params.put("imgurl", imgurl);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_ADVICE, params));
    }

    public void userBuy(String token, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_BUY, params, UserBuy.class));
    }

    public void userChangeMobile(String token, String username, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("username", username);
        params.put("code", code);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_CHANGE_MOBILE, params));
    }

    public void userClub(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_CLUB, params, Club.class));
    }

    public void userCompany(String keyword, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_COMPANY, params, Company.class));
    }

    public void userFavorCompany(String token, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_FAVOR_COMPANY, params, Company.class));
    }

    public void userFavorCompanyNews(String token, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_FAVOR_COMPANY_NEWS, params, CompanyNews.class));
    }

    public void userFavorNews(String token, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_FAVOR_NEWS, params, News.class));
    }

    public void userFavorTag(String token, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_FAVOR_TAG, params, Label.class));
    }

    public void userGet(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_GET, params, UserDetail.class));
    }

    public void userGtLogin(String token, String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("uid", uid);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_GT_LOGIN, params, User.class));
    }

    public void userMobileLogin(String username, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("code", code);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_MOBILE_LOGIN, params, User.class));
    }

    public void userQccCompanyList(String keyword, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_QCC_COMPANY_LIST, params, QccCompany.class));
    }

    public void userQuestion() {
        HashMap<String, String> params = new HashMap<>();
        executeTask(new BaseNetTask(BaseHttpInformation.USER_QUESTION, params, Question.class));
    }

    public void userReg(String keyid, String nickname, String avatar, String gender, String username, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyid", keyid);
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("gender", gender);
        params.put("username", username);
        params.put("code", code);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_REG, params, User.class));
    }

    public void userSave(String token, String realname, String avatar, String gender, String phone, String email, String intro, String birthday, String job, String province_id, String city_id, String district_id, String district, String company_name, String nickname) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("realname", realname);
        params.put("avatar", avatar);
        params.put("gender", gender);
        params.put("phone", phone);
        params.put("email", email);
        params.put("intro", intro);
        params.put("birthday", birthday);
        params.put("job", job);
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        params.put("district", district);
        params.put("company_name", company_name);
        params.put("nickname", nickname);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_SAVE, params));
    }

    public void userScanQrCodeLogin(String token, String qrid, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("qrid", qrid);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_SCAN_QRCODE_LOGIN, params));
    }

    public void userVipPrice(String token, String keytype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keytype", keytype);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_VIP_PRICE, params, VipPrice.class));
    }

    public void userVipTry(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        executeTask(new BaseNetTask(BaseHttpInformation.USER_VIP_TRY, params));
    }
}
