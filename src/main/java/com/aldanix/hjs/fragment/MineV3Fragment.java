/*
 * Drives the account tab: it shows either a logged-out panel or the current user's profile, keeps
 * that profile in sync with the server, and routes taps on the tab's rows to other screens. The
 * cached user from BaseApplication is painted first. A USER_GET request then returns a UserDetail,
 * which is copied back into the cached user and also decides which company rows are visible. A
 * successful USER_GET may trigger COMPANY_GET, and onResume also asks for account info. The
 * userdetail, company and accountInfo fields are filled by those responses and later read by the
 * click handler, so each stays null until its response arrives.
 */
package com.aldanix.hjs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.ShareDialog;
import com.aldanix.hjs.activity.AdviceAddActivity;
import com.aldanix.hjs.activity.BuyListActivity;
import com.aldanix.hjs.activity.CompanyManageActivity;
import com.aldanix.hjs.activity.CompanyMoveActivity;
import com.aldanix.hjs.activity.CompanyRzActivity;
import com.aldanix.hjs.activity.CompanySecondAdminActivity;
import com.aldanix.hjs.activity.CompanyUserActivity;
import com.aldanix.hjs.activity.CompanyUserAddActivity;
import com.aldanix.hjs.activity.CompanyUserWaitActivity;
import com.aldanix.hjs.activity.HelpActivity;
import com.aldanix.hjs.activity.MinempActivity;
import com.aldanix.hjs.activity.MyBuyActivity;
import com.aldanix.hjs.activity.MyCompanyActivity;
import com.aldanix.hjs.activity.MyProjectListActivity;
import com.aldanix.hjs.activity.MyprojectActivity;
import com.aldanix.hjs.activity.NewLoginActivity;
import com.aldanix.hjs.activity.NewMySaveActivity;
import com.aldanix.hjs.activity.QrDetailActivity;
import com.aldanix.hjs.activity.ScanActivity;
import com.aldanix.hjs.activity.SearchCompanyActivity;
import com.aldanix.hjs.activity.SetActivity;
import com.aldanix.hjs.activity.UserFavorActivity;
import com.aldanix.hjs.activity.WebviewActivity;
import com.aldanix.hjs.model.AccountInfo;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserDetail;
import com.aldanix.hjs.model.qrcode.QrCodeDisplayType;
import com.aldanix.hjs.util.GlideUtils;
import com.aldanix.hjs.view.DateTimePickerDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves most rows of the layout; the login button, share row and rating row have
 * their own listeners.
 */
public class MineV3Fragment extends BaseFragment implements View.OnClickListener{
    private View view;
    /**
     * Re-read from BaseApplication in onCreate and onResume; when it is null, onClick sends every
     * row tap to the login screen.
     */
    private User user;
    /**
     * Set by the ACCOUNT_GET_INFO response and handed to MyBuyActivity by toMyBuy, so a tap before
     * that response passes null.
     */
    private AccountInfo accountInfo;
    private ImageView iv_avatar;
    private ImageView login_confirm;
    private LinearLayout user_detail;
    private TextView name;
    private TextView campany_name;
    private TextView job_bum;
    private LinearLayout ll_after_login;
    private ImageView iv_auth;
    private LinearLayout ll_not_login;
    private ImageView iv_sex;
    private LinearLayout ll_mingpian;
    private LinearLayout ll_ercode;
    private LinearLayout ll_gaunzhu;
    private LinearLayout ll_shoucang;
    private LinearLayout ll_yunpan;
    private LinearLayout ll_julebu;
    private LinearLayout ll_qianbao;
    private LinearLayout ll_jiaruqiye;
    private LinearLayout ll_bangzhuzhongxin;
    private LinearLayout ll_yinsizhengce;
    private LinearLayout ll_yijianfankui;
    private LinearLayout ll_fenxiang;
    private LinearLayout ll_pingjia;
    private LinearLayout ll_qygl;
    private LinearLayout ll_wdqy;
    private LinearLayout ll_wdqy_1;
    /**
     * Shown together with ll_wdqy when the user has no company, and together with ll_wdqy_1 for
     * non-admin company members; hidden for admins.
     */
    private LinearLayout ll_temp;
    private LinearLayout ll_qiyerenzheng;

    /**
     * Variant of ll_qiyerenzheng shown only while the user belongs to a company; the USER_GET
     * handler shows exactly one of each such pair.
     */
    private LinearLayout ll_qiyerenzheng1;
    private LinearLayout ll_jiaruqiye1;

    private DateTimePickerDialog dialog;
    /**
     * Last USER_GET result; passed whole to MinempActivity and read by the certification and
     * sub-admin branches of onClick.
     */
    private UserDetail userdetail;
    private TextView tv_create_company;
    private ImageView iv_set;
    private LinearLayout ll_project;
    private LinearLayout ll_sys;
    /**
     * Filled only by COMPANY_GET, which is requested only when the user's company_id is not "0",
     * so it stays null for users without a company.
     */
    private Company company;
    /**
     * Built on first share tap and reused afterwards.
     */
    private ShareDialog shareDialog;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before the layout is set so the null check below can choose which panel to show.
        user = BaseApplication.getInstance().getCurrentUser();
        setContentView(R.layout.fragment_v3_mine);
        super.onCreate(savedInstanceState);
        view = findViewById(R.id.view);
        // Sizes the spacer view to the status bar height so the page content starts below the
        // status bar, then lets ImmersionBar draw dark status icons over that spacer.
        view.getLayoutParams().height = ImmersionBar.getStatusBarHeight(getActivity());
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(view).init();
        // The panel fields used here are assigned in findView, so they must already be bound when
        // this line runs.
        if (user == null) {
            ll_after_login.setVisibility(View.GONE);
            ll_not_login.setVisibility(View.VISIBLE);
        }else {
            // The cached user is shown at once, and userGet then refreshes it; the reply is
            // handled in callBackForServerSuccess under USER_GET.
            setData();
            getNetWorker().userGet(user.getToken());
        }

    }




    /**
     * Fills the name, company and job labels from the locally cached user, without waiting for the
     * network.
     */
    private void setData() {
        ll_after_login.setVisibility(View.VISIBLE);
        ll_not_login.setVisibility(View.GONE);
        name.setText(user.getNickname());
        campany_name.setText(user.getCompany_name());
        job_bum.setText(user.getJob());
        if ("10".equals(user)){
            iv_auth.setVisibility(View.VISIBLE);
        }else {
            iv_auth.setVisibility(View.GONE);
        }
    }


    private void toLogin() {
        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
        startActivity(intent);
    }




    /**
     * Reads the avatar from the cached user, so it must run after setData(UserDetail) has copied
     * the server avatar in. The path is turned into a full URL and drawn as a circle, with the
     * default avatar as placeholder.
     */
    private void initPage() {
        GlideUtils.loadCircleImage(getActivity(), iv_avatar, BaseUtil.getFullUrl(user.getAvatar()), R.drawable.img_default_avatar);
    }




    /**
     * Binds every view field. The seven rows registered in setListener by id alone have no field
     * here.
     */
    @Override
    protected void findView() {
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        login_confirm = (ImageView) findViewById(R.id.login_confirm);
        user_detail = (LinearLayout) findViewById(R.id.user_detail);
        name = (TextView) findViewById(R.id.name);
        campany_name = (TextView) findViewById(R.id.campany_name);
        job_bum = (TextView) findViewById(R.id.job_bum);
        ll_after_login = (LinearLayout) findViewById(R.id.ll_after_login);
        iv_auth = (ImageView) findViewById(R.id.iv_auth);
        ll_not_login = (LinearLayout) findViewById(R.id.ll_not_login);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        ll_mingpian = (LinearLayout) findViewById(R.id.ll_mingpian);
        ll_ercode = (LinearLayout) findViewById(R.id.ll_ercode);
        ll_gaunzhu = (LinearLayout) findViewById(R.id.ll_gaunzhu);
        ll_shoucang = (LinearLayout) findViewById(R.id.ll_shoucang);
        ll_yunpan = (LinearLayout) findViewById(R.id.ll_yunpan);
        ll_julebu = (LinearLayout) findViewById(R.id.ll_julebu);
        ll_qianbao = (LinearLayout) findViewById(R.id.ll_qianbao);
        ll_jiaruqiye = (LinearLayout) findViewById(R.id.ll_jiaruqiye);
        ll_bangzhuzhongxin = (LinearLayout) findViewById(R.id.ll_bangzhuzhongxin);
        ll_yinsizhengce = (LinearLayout) findViewById(R.id.ll_yinsizhengce);
        ll_yijianfankui = (LinearLayout) findViewById(R.id.ll_yijianfankui);
        ll_fenxiang = (LinearLayout) findViewById(R.id.ll_fenxiang);
        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
        iv_set = (ImageView) findViewById(R.id.iv_set);
        ll_project = (LinearLayout) findViewById(R.id.ll_project);
        ll_sys = (LinearLayout) findViewById(R.id.ll_sys);
        tv_create_company = (TextView) findViewById(R.id.tv_create_company);
        ll_wdqy = (LinearLayout) findViewById(R.id.ll_wdqy);
        ll_wdqy_1 = (LinearLayout) findViewById(R.id.ll_wdqy_1);
        ll_qygl = (LinearLayout) findViewById(R.id.ll_qygl);
        ll_temp = (LinearLayout) findViewById(R.id.ll_temp);
        ll_qiyerenzheng1 = (LinearLayout) findViewById(R.id.ll_qiyerenzheng1);
        ll_jiaruqiye1 = (LinearLayout) findViewById(R.id.ll_jiaruqiye1);
        ll_qiyerenzheng = (LinearLayout) findViewById(R.id.ll_qiyerenzheng);
    }

    /**
     * Copies the server profile into the cached user and stores it back in BaseApplication. Code
     * that reads the application's user therefore sees the refreshed values, including ry_token
     * and VIP dates.
     */
    private void setData(UserDetail userDetail) {
        user.setNickname(userDetail.getNickname());
        user.setRealname(userDetail.getRealname());
        user.setAvatar(userDetail.getAvatar());
        user.setGender(userDetail.getGender());
        user.setCompany_id(userDetail.getCompany_id());
        user.setCompany_name(userDetail.getCompany_name());
        user.setJob(userDetail.getJob());
        user.setDistrict_id(userDetail.getDistrict_id());
        user.setDistrict(userDetail.getDistrict());
        user.setComplete_info(userDetail.getComplete_info());
        user.setVip_enddate(userDetail.getVip_enddate());
        user.setVip_try(userDetail.getVip_try());
        user.setMobile(userDetail.getMobile());
        user.setPhone(userDetail.getPhone());
        user.setEmail(userDetail.getEmail());
        user.setIntro(userDetail.getIntro());
        user.setClub_count(userDetail.getClub_count());
        user.setAuth_flag(userDetail.getAuth_flag());
        user.setCity_id(userDetail.getCity_id());
        user.setProvince_id(userDetail.getProvince_id());
        user.setRy_token(userDetail.getRy_token());
        user.setQcc_company_name(userDetail.getQcc_company_name());
        BaseApplication.getInstance().setUser(user);
        // The labels come from the response itself, not from the cached user.
        name.setText(userDetail.getNickname());
        campany_name.setText(userDetail.getCompany_name());
        job_bum.setText(userDetail.getJob());
        // Unlike the company text, this badge follows company_auth_flag: "10" shows it, while any
        // other value or null hides it.
        if ("10".equals(userDetail.getCompany_auth_flag())){
            iv_auth.setVisibility(View.VISIBLE);
        }else {
            iv_auth.setVisibility(View.GONE);
        }
        // Gender "1" shows the male icon and "2" the female icon; any other value, including null,
        // hides the icon.
        if ("1".equals(userDetail.getGender())){
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.img_mine_male);
        }else if ("2".equals(userDetail.getGender())){
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.img_mine_female);
        }else {
            iv_sex.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListener() {
        // The login button bypasses onClick, because onClick would itself call toLogin when no
        // user is set.
        login_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
        ll_mingpian.setOnClickListener(this);
        ll_ercode.setOnClickListener(this );
        ll_gaunzhu.setOnClickListener(this );
        ll_shoucang.setOnClickListener(this );
        ll_yunpan.setOnClickListener(this );
        ll_julebu.setOnClickListener(this );
        ll_qianbao.setOnClickListener(this );
        ll_jiaruqiye.setOnClickListener(this );
        ll_bangzhuzhongxin.setOnClickListener(this );
        ll_yinsizhengce.setOnClickListener(this );
        ll_yijianfankui.setOnClickListener(this );
        // Sharing and app rating use their own listeners, so they work without a logged-in user,
        // unlike the rows routed through onClick.
        ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        ll_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtil.toMarket(getActivity());

            }
        });
        iv_set.setOnClickListener(this);
        ll_project.setOnClickListener(this);
        ll_sys.setOnClickListener(this);
        tv_create_company.setOnClickListener(this);
        ll_wdqy.setOnClickListener(this);
        ll_wdqy_1.setOnClickListener(this);
        ll_qygl.setOnClickListener(this);
        ll_qiyerenzheng1.setOnClickListener(this);
        ll_jiaruqiye1.setOnClickListener(this);
        // These rows have no fields and are looked up by id only to attach the shared listener;
        // each id must exist in the layout, or findViewById returns null here.
        for (int id : new int[]{R.id.ll_shujuku, R.id.ll_yinpintonghua, R.id.ll_dianhuahuiyi, R.id.ll_xiangmuxianchang,
                R.id.ll_gerenyunpan, R.id.ll_qiyeyunpan, R.id.ll_xiaofeijilu}) {
            findViewById(id).setOnClickListener(this);
        }


    }

    private void showShareDialog() {
        // The share parameters are fixed, so one dialog instance is enough and later taps just
        // show it again.
        if (shareDialog == null) {

            String url = "https://app.example/index.php/index/webview/download";
            String imageUrl = "https://app.example/assets/img/logo.png";
            String title = "示例应用";
            String text = "社交●数据●洞察●企业品牌馆●项目工场";
            // Passed to ShareDialog together with the link, image, title and text.
            boolean isUrl = true;
            shareDialog = new ShareDialog(getActivity(), url, imageUrl, title, text, isUrl);
        }
        shareDialog.show();
    }


    /**
     * Every id that reaches this method needs a logged-in user; with none, the tap only opens the
     * login screen.
     */
    @Override
    public void onClick(View v) {
        if (user == null) {
            toLogin();
        }else {
            switch (v.getId()){
                case R.id.ll_shoucang:
                    Intent myshoucang = new Intent(getActivity(), NewMySaveActivity.class);
                    startActivity(myshoucang);
                    break;
                case R.id.ll_mingpian:
                    Intent intent = new Intent(getActivity(), MinempActivity.class);
                    // Passes the last USER_GET result, which is null if the tap comes before the
                    // first response.
                    intent.putExtra("userdetail", userdetail);
                    startActivity(intent);
                    break;
                case R.id.ll_ercode:
                    Intent intent1 = new Intent(getActivity(), QrDetailActivity.class);
                    // Opens the QR screen for the current user's id with the PRIVATE display type.
                    intent1.putExtra("target_id", user.getId());
                    intent1.putExtra("qrcode_display", QrCodeDisplayType.PRIVATE);
                    startActivity(intent1);
                    break;
                case R.id.ll_gaunzhu:
                    Intent myguanzhu = new Intent(getActivity(), UserFavorActivity.class);
                    startActivity(myguanzhu);
                    break;
                case R.id.ll_gerenyunpan:
                    // Each purchase row maps to a fixed keytype for MyBuyActivity: shujuku "1",
                    // yinpintonghua "2", dianhuahuiyi "3", xiangmuxianchang "4", gerenyunpan "5",
                    // qiyeyunpan "6".
                    toMyBuy("5");
                    break;
                case R.id.ll_julebu:
                    Intent clubIntent = new Intent(getActivity(), MyprojectActivity.class);
                    // The club row reuses MyprojectActivity with keytype "2".
                    clubIntent.putExtra("keytype", "2");
                    startActivity(clubIntent);
                    break;
                case R.id.ll_jiaruqiye:
                    Intent intent3 = new Intent(getActivity(), SearchCompanyActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.ll_bangzhuzhongxin:
                    Intent helpActivity = new Intent(getActivity(), HelpActivity.class);
                    startActivity(helpActivity);
                    break;
                case R.id.ll_yinsizhengce:
                    Intent webintent = new Intent(getActivity(), WebviewActivity.class);
                    // WebviewActivity picks the page by keytype; "10" is paired with the title set
                    // on the next line.
                    webintent.putExtra("keytype", "10");  //隐私政策
                    webintent.putExtra("title", "隐私政策");
                    startActivity(webintent);
                    break;
                case R.id.ll_yijianfankui:
                    //意见反馈
                    Intent advice = new Intent(getActivity(), AdviceAddActivity.class);
                    startActivity(advice);
                    break;
                case R.id.iv_set:
                    Intent settingIntent1 = new Intent(getActivity(), SetActivity.class);
                    startActivity(settingIntent1);
                    break;
                case R.id.ll_project:
                    //我的项目
                    Intent myPrjIntent = new Intent(getActivity(), MyProjectListActivity.class);
                    startActivity(myPrjIntent);
                    break;
                // Both ids share this branch. The first check also covers a null userdetail, and
                // whichever check matches, CompanyRzActivity is started.
                case R.id.tv_create_company:
                case R.id.ll_qiyerenzheng1:   //企业认证
                    if (userdetail == null || !"10".equals(userdetail.getAuth_flag())){
                        Intent intent2 = new Intent(getActivity(), CompanyRzActivity.class);
                        startActivity(intent2);
                        return;
                    }
                    // company is null unless COMPANY_GET has succeeded, which happens only for
                    // users with a non-"0" company_id.
                    if (company != null && "10".equals(company.getAuth_flag())){
                        Intent intent2 = new Intent(getActivity(), CompanyRzActivity.class);
                        startActivity(intent2);
                        return;
                    }
                    if (company != null && "0".equals(company.getAuth_flag())){
                        Intent intent2 = new Intent(getActivity(), CompanyRzActivity.class);
                        startActivity(intent2);
                        return;
                    }
                    Intent intent2 = new Intent(getActivity(), CompanyRzActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.ll_jiaruqiye1://加入企业
                    Intent intent4 = new Intent(getActivity(), SearchCompanyActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.ll_xiangmuxianchang:  //项目现场
                    toMyBuy("4");
                    break;
                case R.id.ll_dianhuahuiyi:   //电话会议
                    toMyBuy("3");
                    break;
                case R.id.ll_yinpintonghua:  //音频通话
                    toMyBuy("2");
                    break;
                case R.id.ll_shujuku:  //数据库
                    toMyBuy("1");
                    break;
                case R.id.ll_wdqy:  //我的企业
                case R.id.ll_wdqy_1:
                    Intent me = new Intent(getActivity(),MyCompanyActivity.class);
                    startActivity(me);
                    break;
                case R.id.ll_qiyeyunpan: //企业云盘
                    toMyBuy("6");
                    break;
                case R.id.ll_qygl:
                    Intent manage = new Intent(getActivity(), CompanyManageActivity.class);
                    startActivity(manage);
                    break;
                case R.id.ll_fuguanliyuan:  //副管理员
                    Intent admin = new Intent(getActivity(), CompanySecondAdminActivity.class);
                    // Sends the company id from the last USER_GET result.
                    admin.putExtra("id",userdetail.getCompany_id());
                    startActivity(admin);
                    break;
                case R.id.ll_qitashezhi:  //其他设置
                    Intent other = new Intent(getActivity(), SetActivity.class);
                    startActivity(other);
                    break;
                case R.id.ll_guanliyuanzhuanrang:
                    Intent move = new Intent(getActivity(), CompanyMoveActivity.class);
                    startActivity(move);
                    break;
                case R.id.ll_yuangongguanli:
                    Intent userIntent = new Intent(getActivity(), CompanyUserActivity.class);
                    startActivity(userIntent);
                    break;
                case R.id.ll_dairenzheng: // 待认证
                    Intent user = new Intent(getActivity(), CompanyUserWaitActivity.class);
                    startActivity(user);
                    break;
                case R.id.ll_tianjiayuangong:
                    Intent adduser = new Intent(getActivity(),CompanyUserAddActivity.class);
                    startActivity(adduser);
                    break;
                case R.id.ll_sys: //扫一扫
                    Intent scan = new Intent(getActivity(),ScanActivity.class);
                    startActivity(scan);
                    break;
                case R.id.ll_xiaofeijilu:  //消费记录
                    Intent buyList = new Intent(getActivity(), BuyListActivity.class);
                    startActivity(buyList);
                    break;
            }
        }

    }






    /**
     * Opens the purchase screen for the given keytype and attaches the latest account info, which
     * may still be null.
     */
    private void toMyBuy(String keytype) {
        Intent intent = new Intent(getActivity(), MyBuyActivity.class);
        intent.putExtra("keytype", keytype);
        intent.putExtra("accountInfo", this.accountInfo);
        startActivity(intent);
    }

    private void initAccount() {

    }

    /**
     * Builds the customer-service profile from the current user's nickname and mobile and opens a
     * RongIM customer-service chat; it reads user without a null check, so it needs a logged-in
     * user.
     */
    private void toKefu() {
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        csBuilder.name(user.getNickname());
        csBuilder.mobileNo(user.getMobile());
        CSCustomServiceInfo csInfo = csBuilder.nickName("融云").build();
        RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csInfo);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read because login or logout may have happened in another activity while this
        // fragment was in the background.
        user = BaseApplication.getInstance().getCurrentUser();
        if (user != null) {
            getNetWorker().userGet(user.getToken());
            // Account info is fetched on every resume with the second argument "0"; the result
            // lands in accountInfo.
            getNetWorker().accountGetInfo(user.getToken(), "0");
        }
    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case USER_GET:
                break;
            default:
                break;

        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult baseResult) {
        // Each response type has its own case; types not listed are ignored.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case USER_GET:
                // Takes the first object of the result as the profile, so a successful USER_GET
                // must carry at least one object.
                userdetail = (UserDetail) baseResult.getObjects().get(0);
                setData(userdetail);
                // Switches to the logged-in panel, which covers the case where onCreate ran
                // without a user and the login happened afterwards.
                ll_after_login.setVisibility(View.VISIBLE);
                ll_not_login.setVisibility(View.GONE);
                initPage();
                // company_id "0" marks a user without a company. Example: company_id "12" with
                // admin_flag "2" shows ll_wdqy_1 and ll_qygl and hides ll_wdqy and ll_temp, while
                // admin_flag "0" shows ll_wdqy_1 and ll_temp instead.
                if (!"0".equals(userdetail.getCompany_id())){  //不为未加入企业
                    // Requested only here, so a user without a company never triggers COMPANY_GET
                    // and company keeps whatever value it had.
                    getNetWorker().companyGet(user.getToken());  //查询当前企业信息

                    //判断是否为企业管理员
                    if ("1".equals(userdetail.getAdmin_flag()) || "2".equals(userdetail.getAdmin_flag())){//企业用户管理员
                        ll_wdqy_1.setVisibility(View.VISIBLE);
                        ll_qygl.setVisibility(View.VISIBLE);  //企业管理
                        ll_wdqy.setVisibility(View.GONE);
                        ll_temp.setVisibility(View.GONE);
                    }else {
                        ll_wdqy_1.setVisibility(View.VISIBLE);
                        ll_qygl.setVisibility(View.GONE);
                        ll_wdqy.setVisibility(View.GONE);
                        ll_temp.setVisibility(View.VISIBLE);
                    }
                    // With a company, the "1" variants of the certify and join rows replace the
                    // plain ones; the else branch below does the reverse.
                    ll_qiyerenzheng1.setVisibility(View.VISIBLE);
                    ll_jiaruqiye1.setVisibility(View.VISIBLE);
                    ll_qiyerenzheng.setVisibility(View.GONE);
                    ll_jiaruqiye.setVisibility(View.GONE);

                }else {
                    ll_wdqy_1.setVisibility(View.GONE);
                    ll_qygl.setVisibility(View.GONE);
                    ll_wdqy.setVisibility(View.VISIBLE);
                    ll_temp.setVisibility(View.VISIBLE);
                    ll_qiyerenzheng1.setVisibility(View.GONE);
                    ll_jiaruqiye1.setVisibility(View.GONE);
                    ll_qiyerenzheng.setVisibility(View.VISIBLE);
                    ll_jiaruqiye.setVisibility(View.VISIBLE);
                }
                break;
            case USER_VIP_TRY:
                // After this request succeeds the profile is fetched again, so the refreshed
                // vip_try and vip_enddate reach the cached user through setData(UserDetail).
                getNetWorker().userGet(user.getToken());
                break;
            case COMPANY_GET:
                company = (Company) baseResult.getObjects().get(0);
                String company_auth_flag = company.getAuth_flag();
                break;
            case ACCOUNT_GET_INFO:
                // Stored for toMyBuy, which passes it to the purchase screen.
                accountInfo = (AccountInfo) baseResult.getObjects().get(0);
                initAccount();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult baseResult) {

        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case USER_VIP_TRY:
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();

        switch (information) {
            case USER_VIP_TRY:
                showTextDialog("请重试");
                break;
            default:
                break;
        }

    }


    /**
     * Keeps the last pick so initPictureSelector can pass it back as selectionMedia, which makes
     * the picker open with that pick already selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before requestCode is read, so data is only read
        // for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10:
                String result = data.getStringExtra("value");
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // The picker is opened in SINGLE mode with cropping on, so the list normally holds
                // one item and the cropped file path is the one loaded; with several items, the
                // last load to finish sets the avatar.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                    Log.i("图片-----》", "cut path:" + media.getCutPath());
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
                    // Only changes the ImageView to a circular bitmap of the cropped file, with
                    // the default avatar as placeholder while it loads.
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(media.getCutPath())
                            .apply(options)
                            .into(new BitmapImageViewTarget(iv_avatar) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    iv_avatar.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Opens the gallery for images only, with single selection, camera capture, cropping and no
     * compression; the pick returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    public void initPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(true)
                .compress(false)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(true)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onDestroy() {
        // Clears the picker's cached files while getActivity() still returns the host, before the
        // fragment is torn down by super.onDestroy.
        PictureFileUtils.deleteCacheDirFile(getActivity());
        super.onDestroy();
    }

}
