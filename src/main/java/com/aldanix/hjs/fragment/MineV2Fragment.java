/*
 * Builds the account tab. Guests see a login prompt. Signed-in users first get a header painted
 * from the cached user. A userGet request then refreshes it, and its USER_GET reply decides which
 * company and admin panels appear. Replies arrive in callBackForServerSuccess, which stores the
 * user detail, company and account info that onClick and toMyBuy later read, and chains further
 * requests: companyGet for admin flag "1", and userGet again after a VIP trial. A six-page pager
 * auto-advances every five seconds through a self-reposting Runnable on a WeakHandler; it pauses
 * while a finger is down and stops in onDestroy. Avatar picking goes through PictureSelector and
 * returns in onActivityResult.
 */
package com.aldanix.hjs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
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
import com.aldanix.hjs.activity.CompanyMoveActivity;
import com.aldanix.hjs.activity.CompanyRzActivity;
import com.aldanix.hjs.activity.CompanySecondAdminActivity;
import com.aldanix.hjs.activity.CompanyUserActivity;
import com.aldanix.hjs.activity.CompanyUserAddActivity;
import com.aldanix.hjs.activity.CompanyUserWaitActivity;
import com.aldanix.hjs.activity.MinempActivity;
import com.aldanix.hjs.activity.MyBuyActivity;
import com.aldanix.hjs.activity.MySaveActivity;
import com.aldanix.hjs.activity.MyprojectActivity;
import com.aldanix.hjs.activity.NewLoginActivity;
import com.aldanix.hjs.activity.QrDetailActivity;
import com.aldanix.hjs.activity.QyjsActivity;
import com.aldanix.hjs.activity.SearchCompanyActivity;
import com.aldanix.hjs.activity.SetActivity;
import com.aldanix.hjs.activity.UserFavorActivity;
import com.aldanix.hjs.activity.WebviewActivity;
import com.aldanix.hjs.model.AccountInfo;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserDetail;
import com.aldanix.hjs.model.qrcode.QrCodeDisplayType;
import com.aldanix.hjs.view.ActionSheetDialog;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.aldanix.hjs.view.DateTimePickerDialog;
import com.aldanix.hjs.view.HjsViewPager;
import com.aldanix.hjs.view.banner.WeakHandler;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so most menu rows share one onClick that branches on view id; the
 * login, share and rating rows get their own listeners instead.
 */
public class MineV2Fragment extends BaseFragment implements View.OnClickListener{
    /**
     * Cached current user from BaseApplication; null means a guest. It is re-read in onCreate,
     * onResume and onHiddenChanged, and overwritten field by field from each USER_GET reply.
     */
    private User user;
    /**
     * Last USER_GET result. It is null until the first reply arrives, so most onClick branches
     * check it before use.
     */
    private UserDetail userdetail;
    /**
     * Set only by a successful COMPANY_GET, which is requested only when the admin flag is "1";
     * otherwise it stays null.
     */
    private Company company;
    private LinearLayout ll_not_login;
    private LinearLayout ll_after_login;
    private LinearLayout ll_right;
    private LinearLayout ll_guanli_bottom;
    private LinearLayout user_detail;
    private HjsViewPager viewPager;
    private CustomShapeImageView iv_avatar;
    private TextView login_confirm;
    private TextView name;
    private TextView campany_name;
    private TextView job_bum;
    private TextView idnum;
    private TextView realname;
    private ImageView iv_auth;
    private ImageView iv_sex;
    private LinearLayout ll_mingpian;
    private LinearLayout ll_ercode;
    private LinearLayout ll_gaunzhu;//关注
    private LinearLayout ll_shoucang;//收藏
    private LinearLayout ll_yunpan;//云盘
    private LinearLayout ll_julebu;//俱乐部
    private LinearLayout ll_qianbao;//钱包
    private LinearLayout ll_xiaofeijilu;//消费记录
    private LinearLayout ll_jiaruqiye;//加入企业
    private LinearLayout ll_qiyerenzheng;//企业认证
    private LinearLayout ll_bangzhuzhongxin;//帮助中心
    private LinearLayout ll_yinsizhengce;//隐私政策
    private LinearLayout ll_yijianfankui;//意见反馈
    private LinearLayout ll_fenxiang;//分享
    private LinearLayout ll_pingjia;//去评价
    private LinearLayout ll_qitashezhi;//其他设置
    private LinearLayout ll_shujuku;
    private LinearLayout ll_yinpintonghua;
    private LinearLayout ll_dianhuahuiyi;
    private LinearLayout ll_xiangmuxianchang;
    private LinearLayout ll_gerenyunpan;
    private LinearLayout ll_qiyeyunpan;
    private LinearLayout ll_qiyejianshe;
    private TextView tv_qiyerenzheng;
    private LinearLayout ll_join;
    private LinearLayout ll_not_join;
    private LinearLayout ll_tianjiayuangong;
    private LinearLayout ll_dairenzheng;
    private LinearLayout ll_yuangongguanli;
    private LinearLayout ll_fuguanliyuan;
    private LinearLayout ll_guanliyuanzhuanrang;



    /**
     * Shared between initPictureSelector, which passes it as the preselected media, and
     * onActivityResult, which replaces it with the new pick.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Built lazily on first use and reused afterwards.
     */
    private ActionSheetDialog avatarDialog;
    private ActionSheetDialog sexDialog;
    private DateTimePickerDialog dialog;
    /**
     * Filled by the ACCOUNT_GET_INFO reply and forwarded to MyBuyActivity; null until that reply
     * arrives.
     */
    private AccountInfo accountInfo;

    private ContentAdapter contentAdapter;
    /**
     * Six VipFragment pages built in findView, indexed 0 to 5; the adapter reads this list
     * directly.
     */
    public ArrayList<BaseFragment> fragments;
    /**
     * Runs the auto-play task on the main thread; removing the task's callbacks from it is what
     * pauses play.
     */
    private WeakHandler handler = new WeakHandler();
    /**
     * Auto-play step counter, which findView starts at 1; the task writes it and passes it to the
     * pager.
     */
    private int currentItem;
    /**
     * Advances the pager one step and reposts itself, so a single post keeps play going until its
     * callbacks are removed.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run(){
            // Worked cycle: starting from 1 the counter becomes 1%7+1=2, then 3, 4, 5, 6 and 7,
            // and 7%7+1=1. It runs 2 through 7 before wrapping, and page index 0 is never a
            // target.
            currentItem = currentItem%7+1;
            // On wrapping to 1 the jump is made without animation and the task is posted again at
            // once, so the step to 2 follows immediately rather than five seconds later.
            if (currentItem==1){
                viewPager.setCurrentItem(currentItem, false);
                handler.post(task);
            }else {
                // Every other step scrolls with animation and waits five seconds before the next
                // one.
                viewPager.setCurrentItem(currentItem);
                handler.postDelayed(task, 5000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The user is read first so the guest check below sees the stored session.
        user= BaseApplication.getInstance().getCurrentUser();
        // The layout is set before calling super, and the view fields are used only after super
        // returns; findView is what fills those fields.
        setContentView(R.layout.fragment_v2_mine);
        super.onCreate(savedInstanceState);
        // Guests see only the login panel and the not-joined company panel, and every row routed
        // through onClick sends them to login.
        if (user==null){
            ll_after_login.setVisibility(View.GONE);
            ll_not_login.setVisibility(View.VISIBLE);
            ll_not_join.setVisibility(View.VISIBLE);
        }else {
            // Signed in: paint from the cached values at once, then ask the server; the USER_GET
            // reply repaints with fresh data.
            setData();
            getNetWorker().userGet(user.getToken());
        }
    }

    /**
     * Fills the header from the cached User without waiting on the network. The overload taking a
     * UserDetail does the same from a server reply and also saves the result.
     */
    private void setData() {
        ll_after_login.setVisibility(View.VISIBLE);
        ll_not_login.setVisibility(View.GONE);
        name.setText(user.getNickname());
        campany_name.setText(user.getQcc_company_name());
        job_bum.setText(user.getJob());
        idnum.setText("ID："+user.getId());
        realname.setText("SAMPLE MEDIA HOUSE");
        if ("10".equals(user)){
            iv_auth.setVisibility(View.VISIBLE);
        }else {
            iv_auth.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the login screen. When this fragment resumes, onResume re-reads the user, so a fresh
     * login shows here without recreating the fragment.
     */
    private void toLogin() {
        startActivity(new Intent(getActivity(),NewLoginActivity.class));
    }

    /**
     * Loads the avatar from the URL built by BaseUtil.getFullUrl, showing the default avatar while
     * loading. The load is skipped when BaseUtil.isDestroy returns true for the host activity.
     */
    private void initPage() {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
        if (!BaseUtil.isDestroy(getActivity())){
            Glide.with(getActivity()).load(BaseUtil.getFullUrl(user.getAvatar())).apply(options).into(iv_avatar);
        }
    }

    @Override
    protected void findView() {
        // Binds every view field that setListener, both setData methods and the network callbacks
        // later read.
        iv_avatar = (CustomShapeImageView) findViewById(R.id.iv_avatar);
        login_confirm = (TextView) findViewById(R.id.login_confirm);
        user_detail = (LinearLayout) findViewById(R.id.user_detail);
        viewPager = (HjsViewPager) findViewById(R.id.viewPager);
        name = (TextView) findViewById(R.id.name);
        campany_name = (TextView) findViewById(R.id.campany_name);
        job_bum = (TextView) findViewById(R.id.job_bum);
        idnum = (TextView) findViewById(R.id.idnum);
        realname = (TextView) findViewById(R.id.realname);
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
        ll_shujuku = (LinearLayout) findViewById(R.id.ll_shujuku);
        ll_yinpintonghua = (LinearLayout) findViewById(R.id.ll_yinpintonghua);
        ll_dianhuahuiyi = (LinearLayout) findViewById(R.id.ll_dianhuahuiyi);
        ll_xiangmuxianchang = (LinearLayout) findViewById(R.id.ll_xiangmuxianchang);
        ll_gerenyunpan = (LinearLayout) findViewById(R.id.ll_gerenyunpan);
        ll_qiyeyunpan = (LinearLayout) findViewById(R.id.ll_qiyeyunpan);
        ll_xiaofeijilu = (LinearLayout) findViewById(R.id.ll_xiaofeijilu);
        ll_jiaruqiye = (LinearLayout) findViewById(R.id.ll_jiaruqiye);
        ll_qiyerenzheng = (LinearLayout) findViewById(R.id.ll_qiyerenzheng);
        ll_bangzhuzhongxin = (LinearLayout) findViewById(R.id.ll_bangzhuzhongxin);
        ll_yinsizhengce = (LinearLayout) findViewById(R.id.ll_yinsizhengce);
        ll_yijianfankui = (LinearLayout) findViewById(R.id.ll_yijianfankui);
        ll_fenxiang = (LinearLayout) findViewById(R.id.ll_fenxiang);
        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
        ll_qitashezhi = (LinearLayout) findViewById(R.id.ll_qitashezhi);
        ll_qiyejianshe = (LinearLayout) findViewById(R.id.ll_qiyejianshe);
        tv_qiyerenzheng = (TextView) findViewById(R.id.tv_qiyerenzheng);
        ll_not_join = (LinearLayout) findViewById(R.id.ll_not_join);
        ll_tianjiayuangong = (LinearLayout) findViewById(R.id.ll_tianjiayuangong);
        ll_join = (LinearLayout) findViewById(R.id.ll_join);
        ll_dairenzheng = (LinearLayout) findViewById(R.id.ll_dairenzheng);
        ll_yuangongguanli = (LinearLayout) findViewById(R.id.ll_yuangongguanli);
        ll_fuguanliyuan = (LinearLayout) findViewById(R.id.ll_fuguanliyuan);
        ll_guanliyuanzhuanrang = (LinearLayout) findViewById(R.id.ll_guanliyuanzhuanrang);
        ll_guanli_bottom = (LinearLayout) findViewById(R.id.ll_guanli_bottom);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);

        // Six pages built once, each given its own key from "1" to "6".
        fragments=new ArrayList<>();
        fragments.add(VipFragment.newInstance("1"));
        fragments.add(VipFragment.newInstance("2"));
        fragments.add(VipFragment.newInstance("3"));
        fragments.add(VipFragment.newInstance("4"));
        fragments.add(VipFragment.newInstance("5"));
        fragments.add(VipFragment.newInstance("6"));

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        contentAdapter = new ContentAdapter(getChildFragmentManager());
        viewPager.setAdapter(contentAdapter);
        // A limit of six keeps the neighbours of the current page alive, so swiping between pages
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(6); // 设置预加载个数
        // The counter starts at 1, so the first auto step, five seconds later, targets index 2.
        currentItem = 1;
        startAutoPlay();
        // Touch pauses auto-play on press and restarts its five-second wait on release, cancel or
        // outside. Returning false leaves the pager free to handle the swipe itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP:
                        startAutoPlay();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        stopAutoPlay();
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Serves the shared fragments list by index; its count follows the list size.
     */
    private class ContentAdapter extends FragmentStatePagerAdapter {
        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE makes the pager drop and re-create every page whenever
         * notifyDataSetChanged is called, instead of keeping items it considers unchanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Pages carry no titles, so any title strip shows nothing.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
    /**
     * Copies the server profile into the cached User and saves it back into BaseApplication so
     * other screens read the refreshed values. It then repaints the header from the reply itself.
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
        name.setText(userDetail.getNickname());
        campany_name.setText(userDetail.getQcc_company_name());
        job_bum.setText(userDetail.getJob());
        idnum.setText("ID："+userDetail.getId());
        realname.setText("SAMPLE MEDIA HOUSE");
        // The badge depends on the company auth flag and shows only for "10".
        if ("10".equals(userDetail.getCompany_auth_flag())){
            iv_auth.setVisibility(View.VISIBLE);
        }else {
            iv_auth.setVisibility(View.GONE);
        }
        // Gender "1" shows the male icon and "2" the female icon. Any other value, null included,
        // hides the icon.
        if ("1".equals(userDetail.getGender())){
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.img_sex_male);
        }else if ("2".equals(userDetail.getGender())){
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.img_sex_female);
        }else{
            iv_sex.setVisibility(View.GONE);
        }

    }

    /**
     * Rows set to this fragment go through onClick and its guest check. The login, share and
     * rating rows have their own handlers, which run for guests too.
     */
    @Override
    protected void setListener() {
        ll_qiyerenzheng.setOnClickListener(this);
        login_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
        ll_mingpian.setOnClickListener(this);
        ll_ercode.setOnClickListener(this);
        ll_gaunzhu.setOnClickListener(this);
        ll_shoucang.setOnClickListener(this);
        ll_yunpan.setOnClickListener(this);
        ll_julebu.setOnClickListener(this);
        ll_qianbao.setOnClickListener(this);
        ll_shujuku.setOnClickListener(this);
        ll_yinpintonghua.setOnClickListener(this);
        ll_dianhuahuiyi.setOnClickListener(this);
        ll_xiangmuxianchang.setOnClickListener(this);
        ll_gerenyunpan.setOnClickListener(this);
        ll_qiyeyunpan.setOnClickListener(this);
        ll_xiaofeijilu.setOnClickListener(this);
        ll_jiaruqiye.setOnClickListener(this);
        ll_qiyerenzheng.setOnClickListener(this);
        ll_bangzhuzhongxin.setOnClickListener(this);
        ll_yinsizhengce.setOnClickListener(this);
        ll_yijianfankui.setOnClickListener(this);
        ll_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        ll_pingjia.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Sends the user to the app's store page through BaseUtil.toMarket.
                BaseUtil.toMarket(getActivity());
            }
        });
        ll_qitashezhi.setOnClickListener(this);
        ll_tianjiayuangong.setOnClickListener(this);
        ll_dairenzheng.setOnClickListener(this);
        ll_yuangongguanli.setOnClickListener(this);
        ll_fuguanliyuan.setOnClickListener(this);
        ll_guanliyuanzhuanrang.setOnClickListener(this);

    }

    private ShareDialog shareDialog;
    /**
     * Created on the first tap and reused afterwards, with a fixed download link, logo, title and
     * slogan.
     */
    private void showShareDialog(){
        if (shareDialog==null){
            shareDialog = new ShareDialog(getActivity(),"https://app.sample-publisher.example/index.php/index/webview/download", "https://app.sample-publisher.example/assets/img/logo.png","示例应用","社交●数据●洞察●企业品牌馆●项目工场",true);
        }
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every row handled here needs an account, so guests are sent to login before the switch
        // runs.
        if (user==null){
            toLogin();
            return;
        }
        switch (v.getId()) {
            // VIP entry opens keytype "1" if the VIP end date is set and passes
            // BaseUtil.compareDate, or if vip_try is "1". Otherwise it requests a trial: success
            // reloads the user through USER_GET, and failure shows a dialog.
            case R.id.gototest:
                if (userdetail!=null&&!isNull(userdetail.getVip_enddate())&&BaseUtil.compareDate(userdetail.getVip_enddate())){
                    toMyBuy("1");
                } else if (userdetail!=null&&"1".equals(userdetail.getVip_try())){
                    toMyBuy("1");
                } else {
                    getNetWorker().userVipTry(user.getToken());
                }
                break;
            // The picker's result comes back through onActivityResult with CHOOSE_REQUEST.
            case R.id.iv_avatar:
                initPictureSelector();
                break;
            case R.id.ll_qitashezhi:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.ll_yijianfankui:
                startActivity(new Intent(getActivity(), AdviceAddActivity.class));
                break;
            case R.id.ll_yinsizhengce:
                Intent intent = new Intent(getActivity(),WebviewActivity.class);
                intent.putExtra("keytype","10");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
                break;
            case R.id.ll_bangzhuzhongxin:
                toKefu();
                break;
            // A user whose own auth flag isn't "10", or whose detail hasn't loaded, goes to
            // certification. Otherwise the company flag decides: "10" opens QyjsActivity, "0"
            // shows a pending-review dialog, and anything else, including no loaded company, goes
            // to certification. Example: user flag "10" with company flag "5" opens
            // CompanyRzActivity.
            case R.id.ll_qiyerenzheng:
                if (userdetail==null||!"10".equals(userdetail.getAuth_flag())){
                    startActivity(new Intent(getActivity(), CompanyRzActivity.class));
                    return;
                }
                if (company!=null&&"10".equals(company.getAuth_flag())){
                    startActivity(new Intent(getActivity(), QyjsActivity.class));
                } else if (company!=null&&"0".equals(company.getAuth_flag())){
                    showTextDialog("正在审核,请耐心等待!");
                } else {
                    startActivity(new Intent(getActivity(), CompanyRzActivity.class));
                }
                break;
            case R.id.ll_jiaruqiye:
                startActivity(new Intent(getActivity(), SearchCompanyActivity.class));
                break;
            case R.id.ll_xiaofeijilu:
                startActivity(new Intent(getActivity(),BuyListActivity.class));
                break;
            case R.id.ll_julebu:
                Intent intent1 = new Intent(getActivity(), MyprojectActivity.class);
                intent1.putExtra("keytype","2");
                startActivity(intent1);
                break;
            case R.id.ll_shoucang:
                startActivity(new Intent(getActivity(), MySaveActivity.class));
                break;
            case R.id.ll_gaunzhu:
                startActivity(new Intent(getActivity(), UserFavorActivity.class));
                break;
            case R.id.ll_ercode:
                Intent intent2 = new Intent(getActivity(), QrDetailActivity.class);
                // The QR screen receives the user's id and the private display mode.
                intent2.putExtra("target_id", user.getId());
                intent2.putExtra("qrcode_display", QrCodeDisplayType.PRIVATE);
                startActivity(intent2);
                break;
            case R.id.ll_mingpian:
                Intent intent3 = new Intent(getActivity(), MinempActivity.class);
                // Passes userdetail as an extra; it is still null if USER_GET has not returned
                // yet.
                intent3.putExtra("userdetail",userdetail);
                startActivity(intent3);
                break;
            // The six service rows pass keytypes "1" to "6" to toMyBuy, in the order written here.
            case R.id.ll_shujuku:
                toMyBuy("1");
                break;
            case R.id.ll_yinpintonghua:
                toMyBuy("2");
                break;
            case R.id.ll_dianhuahuiyi:
                toMyBuy("3");
                break;
            case R.id.ll_xiangmuxianchang:
                toMyBuy("4");
                break;
            case R.id.ll_gerenyunpan:
                toMyBuy("5");
                break;
            case R.id.ll_qiyeyunpan:
                toMyBuy("6");
                break;
            case R.id.ll_tianjiayuangong:
                startActivity(new Intent(getActivity(),CompanyUserAddActivity.class));
                break;
            case R.id.ll_dairenzheng:
                startActivity(new Intent(getActivity(), CompanyUserWaitActivity.class));
                break;
            case R.id.ll_yuangongguanli:
                startActivity(new Intent(getActivity(),CompanyUserActivity.class));
                break;
            case R.id.ll_fuguanliyuan:
                Intent intent7 = new Intent(getActivity(), CompanySecondAdminActivity.class);
                // Reads the company id from userdetail, so it relies on USER_GET having returned.
                intent7.putExtra("id", userdetail.getCompany_id());
                startActivity(intent7);
                break;
            case R.id.ll_guanliyuanzhuanrang:
                startActivity(new Intent(getActivity(), CompanyMoveActivity.class));
                break;

        }
    }

    /**
     * Opens MyBuyActivity for one service keytype and forwards accountInfo, which is null until
     * ACCOUNT_GET_INFO has answered.
     */
    private void toMyBuy(String keytype) {
        Intent intent = new Intent(getActivity(), MyBuyActivity.class);
        intent.putExtra("keytype", keytype);
        intent.putExtra("accountInfo", accountInfo);
        startActivity(intent);
    }

    /**
     * Starts a RongIM customer-service chat with the user's nickname and mobile filled in; the
     * service id and the chat title are fixed.
     */
    private void toKefu() {
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        csBuilder.name(user.getNickname());//用户昵称
        csBuilder.mobileNo(user.getMobile());//手机号
        CSCustomServiceInfo csInfo = csBuilder.nickName("融云").build();
        RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csInfo);
    }

    private void initAccount() {

    }

    /**
     * Runs on every return to this screen. The user is re-read because login may have happened in
     * another activity, then both the profile and the account info are fetched.
     */
    @Override
    public void onResume() {
        super.onResume();
        user = BaseApplication.getInstance().getCurrentUser();
        if (user!=null){
            getNetWorker().userGet(user.getToken());
            getNetWorker().accountGetInfo(user.getToken(),"0");
        }
    }

    /**
     * When shown again after being hidden, the profile alone is refreshed; account info is fetched
     * only in onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            user = BaseApplication.getInstance().getCurrentUser();
            if (user!=null){
                getNetWorker().userGet(user.getToken());
            }
        }
    }

    /**
     * No request needs work before or after its reply is dispatched; both switches fall through to
     * default.
     */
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
            default:
                break;
        }
    }

    /**
     * Central reply handler: each request type stores its result and, where needed, chains the
     * next request or repaints panels.
     */
    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case USER_VIP_TRY:
                // A granted trial changes the VIP fields, so the profile is fetched again to pick
                // them up.
                getNetWorker().userGet(user.getToken());
                break;
            case USER_GET:
                // The reply carries one UserDetail as its first object. It becomes the source that
                // later clicks read.
                userdetail = (UserDetail) result.getObjects().get(0);
                setData(userdetail);
                ll_after_login.setVisibility(View.VISIBLE);
                ll_not_login.setVisibility(View.GONE);
                initPage();
                // Company id "0" means no company: the not-joined panel shows and the company
                // cloud row hides. Otherwise admin flag "1" leaves the panels to COMPANY_GET, "2"
                // shows the joined panel without the bottom admin row, and any other flag hides
                // the company section.
                if (!"0".equals(userdetail.getCompany_id())){
                    ll_qiyejianshe.setVisibility(View.VISIBLE);
                    if ("1".equals(userdetail.getAdmin_flag())){
                        getNetWorker().companyGet(user.getToken());
                    }else if ("2".equals(userdetail.getAdmin_flag())){
                        ll_join.setVisibility(View.VISIBLE);
                        ll_not_join.setVisibility(View.GONE);
                        // INVISIBLE keeps this row's space in the layout, unlike the GONE used for
                        // the bottom admin row.
                        ll_fuguanliyuan.setVisibility(View.INVISIBLE);
                        ll_guanli_bottom.setVisibility(View.GONE);
                        ll_qiyeyunpan.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_right.getLayoutParams();
                        // Weight 1 is used when the company cloud row is visible; the branches
                        // that hide that row use 2, giving the right column a larger share of the
                        // width.
                        params.weight = 1;
                    }else {
                        ll_qiyejianshe.setVisibility(View.GONE);
                        ll_qiyeyunpan.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_right.getLayoutParams();
                        params.weight = 2;
                    }
                }else {
                    ll_qiyejianshe.setVisibility(View.VISIBLE);
                    ll_join.setVisibility(View.GONE);
                    ll_not_join.setVisibility(View.VISIBLE);
                    ll_qiyeyunpan.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_right.getLayoutParams();
                    params.weight = 2;
                }
                break;
            case COMPANY_GET:
                // Admin path: company flag "10" shows the joined panel with every admin row and
                // the company cloud. Any other flag shows the not-joined panel.
                company = (Company) result.getObjects().get(0);
                String auth_flag = company.getAuth_flag();
                ll_qiyejianshe.setVisibility(View.VISIBLE);
                if ("10".equals(auth_flag)){
                    ll_join.setVisibility(View.VISIBLE);
                    ll_not_join.setVisibility(View.GONE);
                    ll_fuguanliyuan.setVisibility(View.VISIBLE);
                    ll_guanli_bottom.setVisibility(View.VISIBLE);
                    ll_qiyeyunpan.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_right.getLayoutParams();
                    params.weight = 1;
                }else {
                    ll_join.setVisibility(View.GONE);
                    ll_not_join.setVisibility(View.VISIBLE);
                    ll_qiyeyunpan.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_right.getLayoutParams();
                    params.weight = 2;
                }
                break;
            case ACCOUNT_GET_INFO:
                // Kept for toMyBuy to forward.
                accountInfo = (AccountInfo) result.getObjects().get(0);
                initAccount();
                break;
        }
    }

    /**
     * A refused VIP trial shows the server's message. A failed company fetch still shows the
     * company section with the join row visible and the label reset.
     */
    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case USER_VIP_TRY:
                showTextDialog(result.getMsg());
                break;
            case COMPANY_GET:
                ll_qiyejianshe.setVisibility(View.VISIBLE);
                ll_jiaruqiye.setVisibility(View.VISIBLE);
                tv_qiyerenzheng.setText("企业认证");
                break;

        }
    }

    /**
     * Transport-level failure: only the VIP trial request shows a retry prompt, and the others are
     * ignored.
     */
    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int statusCode) {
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
     * Built once; later calls reuse it through showNoDataChange.
     */
    private void showAvatarDialog() {
        if (avatarDialog==null){
            avatarDialog = new ActionSheetDialog(getActivity())
                    .builder()
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                }
                            })
                    .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                }
                            })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            avatarDialog.show();

        }else {
            avatarDialog.showNoDataChange();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10:
                data.getStringExtra("value");
                break;
            // Replaces selectList with the new pick so the next picker session preselects it. Each
            // cropped image is then shown as the avatar.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                    Log.i("图片-----》", "cut path:" + media.getCutPath());
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
                    // The cropped path is loaded because the picker runs with cropping enabled.
                    // The custom target rounds the bitmap into a circle before setting it on the
                    // view.
                    Glide.with(getActivity()).asBitmap().load(media.getCutPath()).apply(options).into(new BitmapImageViewTarget(iv_avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            iv_avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Opens the image gallery with the camera allowed, cropping on and compression off. Because it
     * is created from this fragment, the result returns to this fragment's onActivityResult under
     * CHOOSE_REQUEST.
     */
    public void initPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .imageSpanCount(4)
                .selectionMode(1)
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

    /**
     * Clears the picker's cache files and removes the pending auto-play step before the base
     * teardown, so the Runnable cannot fire against a destroyed pager.
     */
    @Override
    public void onDestroy() {
        PictureFileUtils.deleteCacheDirFile(getActivity());
        stopAutoPlay();
        super.onDestroy();
    }
    /**
     * Removing the task first keeps exactly one pending step even when this is called on every
     * touch release. Without it each call would add another chain and speed up the rotation.
     */
    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, 5000);
    }
    /**
     * The task reposts itself only from run, so once its pending step is removed play stays
     * stopped until startAutoPlay posts it again.
     */
    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

}
