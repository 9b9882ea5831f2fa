/*
 * Shows one company's detail page. The company id comes from the launching intent, onCreate
 * requests the detail over the network, and callBackForServerSuccess stores the returned Company
 * and calls initPage to fill the header, tags, team, web sections, registration facts and
 * contacts. The follow and like buttons send operate requests. Their success branches flip the
 * cached Company's flags, adjust its like count and redraw through initFavor or initLikes, so that
 * Company is the state shared between clicks and responses. A scroll listener fades the title bar
 * from transparent to opaque across the header image's height.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.PerformanceAdapter;
import com.aldanix.hjs.flowlayout.FlowLayout;
import com.aldanix.hjs.flowlayout.TagAdapter;
import com.aldanix.hjs.flowlayout.TagFlowLayout;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.CompanyLink;
import com.aldanix.hjs.model.CompanyTeam;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.qumi.QMUIStatusBarHelper;
import com.aldanix.hjs.util.GlideUtil;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.aldanix.hjs.view.NoScrollGridView;
import com.aldanix.hjs.view.ObservableScrollView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;
import com.pelvelor.frameWork.view.ThreeWebView;

public class EnterpriseDetailActivity extends BaseActivity implements
        OnClickListener {
    private ImageButton button_title_left;
    /**
     * Current user, or null when nobody is logged in. Every action that needs a token checks this
     * first and opens NewLoginActivity instead.
     */
    private User user;
    /**
     * Company id read from the intent extra "id". It is sent with the detail, follow, like and
     * comment requests and passed on to the activities this screen opens.
     */
    private String id;
    private ImageView iv_logo;
    private ImageView iv_favor;
    private TextView tv_chat;
    private CustomShapeImageView iv_image;
    private TextView tv_name;
    private TextView tv_auth;
    private TextView tv_is_business;
    private TextView tv_type_name;
    private TextView tv_city;
    private LinearLayout ll_news;
    /**
     * Screen width in pixels. It is used only to size the header image to 16:9.
     */
    private int width;
    private TextView tv_brand_history;
    private ThreeWebView baseWebview;
    private NoScrollGridView gridview;
    private PerformanceAdapter adapter;
    private ThreeWebView otherWebview;
    private TagFlowLayout flowlayout;
    private TextView tv_intro;
    private EditText et_comment;
    private ImageView iv_reply;
    private ImageView iv_share;
    private ImageView iv_collect;
    private TextView tv_yeji;
    private TextView qydt;
    private ImageView qyjlb_more;
    private ThreeWebView aboutUsWebview;
    private ThreeWebView busniessWebview;
    private ThreeWebView caseWebview;
    private ThreeWebView cooperationWebview;
    private ThreeWebView contactWebview;
    private LinearLayout ll_team;
    /**
     * Set only when COMPANY_DETAIL succeeds. Until then it is null, and the click and scroll
     * handlers read it directly.
     */
    private Company company;
    private TextView tv_code;
    private TextView tv_corp;
    private TextView tv_fund;
    private TextView tv_builddate;
    private TextView tv_address;
    private LinearLayout ll_link;
    private TextView tv_detail;
    private TextView text_title;
    private ObservableScrollView scrollView;
    private LinearLayout allitem;


    /**
     * Scroll distance over which the title bar goes from fully transparent to fully opaque. It
     * stays 0 until the posted Runnable in onCreate runs after layout.
     */
    private int imageHeight;
    private FrameLayout fL_all;
    private LinearLayout ll_middel_bottom;
    /**
     * Alpha range for the title bar background, from START_ALPHA (transparent) to END_ALPHA
     * (opaque).
     */
    private static final int START_ALPHA = 0;
    private static final int END_ALPHA = 255;
    private FrameLayout fl_zan;
    private ImageView iv_zan;
    private TextView tv_count_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the isLight flag are set before super.onCreate. The view fields and id
        // are read right after that call, yet they are assigned only in findView and getExras.
        setContentView(R.layout.activity_enterprise_detail);
        user = BaseApplication.getInstance().getCurrentUser();
        isLight = false;
        super.onCreate(savedInstanceState);
        width = ThreeWindowSize.getWidth(mContext);
        // Integer arithmetic, for example width 1080 gives 1080 * 9 / 16 = 607 pixels.
        iv_logo.getLayoutParams().height = width * 9 / 16;// 按16:9比例设置图片高度
        ImmersionBar.with(this).fullScreen(true).titleBar(allitem, true).transparentBar().init();
        // An empty token is sent when no user is logged in, so the detail can still be fetched
        // anonymously.
        String token = "";
        if (null != user) {
            token = user.getToken();
        }
        getNetWorker().companyDetail(token, id);

        // Posting defers this until after the view has been laid out, when getMeasuredHeight is
        // meaningful. For example, a 607 px image with a 72 px status bar gives imageHeight 535.
        iv_logo.post(new Runnable() {
            @Override
            public void run() {
                imageHeight = iv_logo.getMeasuredHeight() - ImmersionBar.getStatusBarHeight(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read the user so that a login made in NewLoginActivity is seen when returning here,
        // and the follow, like and comment handlers then send requests instead of reopening login.
        user = BaseApplication.getInstance().getCurrentUser();
    }

    /**
     * Fills every section from the cached company. It runs after each COMPANY_DETAIL success, and
     * the team and contact containers are cleared first so a second call does not append duplicate
     * rows.
     */
    private void initPage() {
        // 初始化title
        RequestOptions options1 = new RequestOptions()
                .placeholder(R.drawable.default_image_16_9);
        Glide.with(mContext)
                .load(BaseUtil.getFullUrl(company.getImage()))
                .apply(options1).into(iv_logo);
        // Favor and like controls are drawn by their own methods because the operate responses
        // redraw them later without rebuilding the whole page.
        initFavor();
        initLikes();
        RequestOptions options2 = new RequestOptions()
                .placeholder(R.drawable.default_image_130_130).centerCrop();
        Glide.with(mContext)
                .load(BaseUtil.getFullUrl(company.getLogo()))
                .apply(options2).into(iv_image);
        tv_name.setText(company.getName());
        // The authentication badge is shown only when auth_flag equals "10"; any other value,
        // including null, hides it.
        if ("10".equals(company.getAuth_flag())) {
            tv_auth.setVisibility(View.VISIBLE);
        } else {
            tv_auth.setVisibility(View.GONE);
        }
        tv_is_business.setVisibility(View.GONE);
        tv_type_name.setVisibility(View.VISIBLE);
        tv_type_name.setText(company.getType_name());
        tv_city.setText(company.getDistrict());
        //定义fL_all高度
        fL_all.getLayoutParams().height = iv_logo.getLayoutParams().height + ll_middel_bottom.getMeasuredHeight() -  BaseUtil.dip2px(mContext, 45);
        // 初始化标签
        if (!isNull(company.getTags())) {
            flowlayout.setVisibility(View.VISIBLE);
            String[] mVals = company.getTags().split(",");
            TagAdapter mAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated with flowlayout as the parent for layout params, but attachToRoot
                    // is false because TagFlowLayout adds the returned view itself.
                    LinearLayout view = (LinearLayout) LayoutInflater.from(
                            mContext).inflate(R.layout.item_tag, flowlayout,
                            false);
                    TextView tv_info = view.findViewById(R.id.tv_label);
                    tv_info.setText(s);

                    return view;
                }
            };
            flowlayout.setAdapter(mAdapter);
        }

        // 加入团队
        ll_team.removeAllViews();
        for (int i = 0; i < company.getTeam_list().size(); i++) {
            CompanyTeam data = company.getTeam_list().get(i);
            // Inflated with no parent, so the item root's layout_* attributes are not applied when
            // it is added to ll_team.
            View view_team = LayoutInflater.from(mContext).inflate(
                    R.layout.item_team, null);
            ImageView iv_avatar = view_team.findViewById(R.id.iv_avatar);
            // These local views shadow the activity fields with the same names, so the header's
            // tv_name and tv_intro are untouched here.
            TextView tv_name = view_team.findViewById(R.id.tv_name);
            TextView tv_job = view_team.findViewById(R.id.tv_job);
            TextView tv_intro = view_team.findViewById(R.id.tv_intro);
            GlideUtil.loadCircleImage(iv_avatar, BaseUtil.getFullUrl(data.getAvatar()), R.drawable.img_default_avatar);
            tv_name.setText(data.getName());
            tv_job.setText(data.getJob());
            tv_intro.setText(data.getIntro());
            ll_team.addView(view_team);
        }

        // 品牌简介
        tv_brand_history.setText(company.getBrand_history());
        baseWebview.loadUrl(company.getBase_info_url());

        // 初始化亮点创新
        adapter = new PerformanceAdapter(mContext, company.getPerformance());
        gridview.setAdapter(adapter);

        // 产品服务
        otherWebview.loadUrl(company.getOther_info_url());

        // 公司简介
        tv_intro.setText(company.getIntro());
        aboutUsWebview.loadUrl(company.getAboutus_url());
        busniessWebview.loadUrl(company.getBusniess_url());
        caseWebview.loadUrl(company.getCase_url());
        cooperationWebview.loadUrl(company.getCooperation_url());
        // Each registration fact is shown as a label prefix; when isNull reports the value as
        // empty, only the prefix is shown.
        if (isNull(company.getCode())) {
            tv_code.setText("统一社会信用代码：");
        } else {
            tv_code.setText("统一社会信用代码：" + company.getCode());
        }
        if (isNull(company.getCorp())) {
            tv_corp.setText("法定代表人：");
        } else {
            tv_corp.setText("法定代表人：" + company.getCorp());
        }
        if (isNull(company.getFund())) {
            tv_fund.setText("注册资本：");
        } else {
            tv_fund.setText("注册资本：" + company.getFund());
        }
        if (isNull(company.getBuilddate())) {
            tv_builddate.setText("成立时间：");
        } else {
            tv_builddate.setText("成立时间：" + company.getBuilddate());
        }
        if (isNull(company.getAddress())) {
            tv_address.setText("注册地址：");
        } else {
            tv_address.setText("注册地址：" + company.getAddress());
        }
        // 初始化联系人
        ll_link.removeAllViews();
        // One row per contact. Every field follows the same pattern as above: the prefix alone
        // when empty, otherwise the prefix followed by the value.
        for (int i = 0; i < company.getLink_list().size(); i++) {
            CompanyLink data = company.getLink_list().get(i);
            View view_team = LayoutInflater.from(mContext).inflate(
                    R.layout.item_company_link, null);
            TextView tv_linkman = view_team.findViewById(R.id.tv_linkman);
            TextView tv_job = view_team.findViewById(R.id.tv_job_1);
            TextView tv_address = view_team.findViewById(R.id.tv_address);
            TextView tv_phone = view_team.findViewById(R.id.tv_phone);
            TextView tv_email = view_team.findViewById(R.id.tv_email);
            if (isNull(data.getLinkman())) {
                tv_linkman.setText("联系人：");
            } else {
                tv_linkman.setText("联系人：" + data.getLinkman());
            }
            if (isNull(data.getJob())) {
                tv_job.setText("职位：");
            } else {
                tv_job.setText("职位：" + data.getJob());
            }
            if (isNull(data.getAddress())) {
                tv_address.setText("通讯地址：");
            } else {
                tv_address.setText("通讯地址：" + data.getAddress());
            }
            if (isNull(data.getPhone())) {
                tv_phone.setText("联系电话：");
            } else {
                tv_phone.setText("联系电话：" + data.getPhone());
            }
            if (isNull(data.getEmail())) {
                tv_email.setText("电子邮箱：");
            } else {
                tv_email.setText("电子邮箱：" + data.getEmail());
            }
            ll_link.addView(view_team);
        }
    }

    /**
     * Picks the follow icon from favor_flag: "1" shows the remove icon, and any other value shows
     * the add icon. The click handler uses the same flag to choose the request keytype.
     */
    private void initFavor() {
        iv_favor.setVisibility(View.VISIBLE);
        if ("1".equals(company.getFavor_flag())) {
            iv_favor.setImageResource(R.drawable.img_guanzhu_delete);
        } else {
            iv_favor.setImageResource(R.drawable.img_guanzhu_add);
        }
    }

    private void initLikes() {
        fl_zan.setVisibility(View.VISIBLE);
        // The badge appears only for a positive count. Counts up to 99 are shown as written, for
        // example "42", while 150 is shown as three dots. Zero or empty makes the badge INVISIBLE,
        // which keeps its space in the layout.
        if (!isNull(company.getLikes()) && Integer.valueOf(company.getLikes()) > 0) {
            tv_count_1.setVisibility(View.VISIBLE);
            if (Integer.valueOf(company.getLikes()) > 99) {
                tv_count_1.setText("•••");
            } else {
                tv_count_1.setText(company.getLikes());
            }
        } else {
            tv_count_1.setVisibility(View.INVISIBLE);
        }
        // likes_flag "1" shows the selected icon; any other value shows the normal icon.
        if ("1".equals(company.getLikes_flag())) {
            iv_zan.setImageResource(R.drawable.img_title_zan_s);
        } else {
            iv_zan.setImageResource(R.drawable.img_title_zan_n);
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        // No request type gets special handling before or after data returns; every case falls to
        // default.
        BaseHttpInformation httpInformation = (BaseHttpInformation) task.getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation httpInformation = (BaseHttpInformation) task.getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation httpInformation = (BaseHttpInformation) task.getHttpInformation();
        switch (httpInformation) {
            case COMPANY_DETAIL:
                // The detail response carries the Company as its first object.
                company = (Company) result.getObjects().get(0);
                initPage();
                break;
            case COMPANY_CARE_OPERATE:
                // Reads back the keytype that was sent. "1" marks the company followed, and any
                // other value, as sent by the click handler, marks it not followed.
                if ("1".equals(task.getParams().get("keytype"))) {
                    company.setFavor_flag("1");
                    showTextDialog("关注成功");
                } else {
                    company.setFavor_flag("0");
                    showTextDialog("取消关注");
                }
                initFavor();
                break;
            case COMPANY_LIKES:
                if ("1".equals(task.getParams().get("keytype"))) {
                    company.setLikes_flag("1");
                    showTextDialog("点赞成功");
                    // An empty count counts as 0 before adding one, so "" becomes "1" and "5"
                    // becomes "6". The badge then refreshes from this local value without
                    // refetching.
                    Integer num = (isNull(company.getLikes()) ? 0 : Integer.valueOf(company.getLikes())) + 1;
                    company.setLikes(String.valueOf(num));
                } else {
                    company.setLikes_flag("0");
                    showTextDialog("取消点赞");
                    // Undoing a like subtracts one from the stored count, for example "6" becomes
                    // "5".
                    Integer num = Integer.valueOf(company.getLikes()) - 1;
                    company.setLikes(String.valueOf(num));
                }
                initLikes();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult result) {
        // Server and network failures are not handled per request here; all cases fall to default.
        BaseHttpInformation httpInformation = (BaseHttpInformation) task.getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int returnCode) {
        BaseHttpInformation httpInformation = (BaseHttpInformation) task.getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        // Binds every view field from the layout. Any later method that touches these fields
        // depends on this having run.
        button_title_left = (ImageButton) findViewById(R.id.button_title_left);
        allitem = (LinearLayout) findViewById(R.id.allitem);
        fL_all = (FrameLayout) findViewById(R.id.fL_all);
        ll_middel_bottom = (LinearLayout) findViewById(R.id.ll_middel_bottom);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_favor = (ImageView) findViewById(R.id.iv_favor);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        iv_image = (CustomShapeImageView) findViewById(R.id.iv_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_auth = (TextView) findViewById(R.id.tv_auth);
        tv_is_business = (TextView) findViewById(R.id.tv_is_business);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        tv_city = (TextView) findViewById(R.id.tv_city);
        ll_news = (LinearLayout) findViewById(R.id.ll_news);
        tv_brand_history = (TextView) findViewById(R.id.tv_brand_history);
        baseWebview = (ThreeWebView) findViewById(R.id.baseWebview);
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        otherWebview = (ThreeWebView) findViewById(R.id.otherWebview);
        flowlayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        et_comment = (EditText) findViewById(R.id.et_comment);
        iv_reply = (ImageView) findViewById(R.id.iv_reply);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_yeji = (TextView) findViewById(R.id.tv_yeji);
        qydt = (TextView) findViewById(R.id.qydt);
        qyjlb_more = (ImageView) findViewById(R.id.qyjlb_more);
        aboutUsWebview = (ThreeWebView) findViewById(R.id.aboutUsWebview);
        busniessWebview = (ThreeWebView) findViewById(R.id.busniessWebview);
        caseWebview = (ThreeWebView) findViewById(R.id.caseWebview);
        cooperationWebview = (ThreeWebView) findViewById(R.id.cooperationWebview);
        contactWebview = (ThreeWebView) findViewById(R.id.contactWebview);
        ll_team = (LinearLayout) findViewById(R.id.ll_team);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_corp = (TextView) findViewById(R.id.tv_corp);
        tv_fund = (TextView) findViewById(R.id.tv_fund);
        tv_builddate = (TextView) findViewById(R.id.tv_builddate);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_link = (LinearLayout) findViewById(R.id.ll_link);
        // 取消垂直滚动条，不显示
        baseWebview.setVerticalScrollBarEnabled(false);
        otherWebview.setVerticalScrollBarEnabled(false);
        aboutUsWebview.setVerticalScrollBarEnabled(false);
        busniessWebview.setVerticalScrollBarEnabled(false);
        caseWebview.setVerticalScrollBarEnabled(false);
        cooperationWebview.setVerticalScrollBarEnabled(false);
        contactWebview.setVerticalScrollBarEnabled(false);

        tv_detail = (TextView) findViewById(R.id.tv_detail);
        text_title = (TextView) findViewById(R.id.text_title);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        allitem = (LinearLayout) findViewById(R.id.allitem);
        // 背景透明 改为0
        allitem.getBackground().mutate().setAlpha(START_ALPHA);
        fl_zan = (FrameLayout) findViewById(R.id.fl_zan);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        tv_count_1 = (TextView) findViewById(R.id.tv_count_1);
    }

    @Override
    protected void getExras() {
        // Reads the company id. When the extra is missing, id is null and that null is passed to
        // every request.
        id = mIntent.getStringExtra("id");
    }

    @Override
    protected void setListener() {
        button_title_left.setOnClickListener(this);
        qydt.setOnClickListener(this);
        qyjlb_more.setOnClickListener(this);
        tv_yeji.setOnClickListener(this);
        // Follow toggle. It sends keytype "2" when already followed and "1" otherwise; the icon
        // changes only when the response arrives in callBackForServerSuccess.
        iv_favor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == user) {
                    Intent intent = new Intent(mContext,
                            NewLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if ("1".equals(company.getFavor_flag())) {
                    // 取消
                    getNetWorker().companyCareOperate(user.getToken(), id, "2");
                } else {
                    // 关注
                    getNetWorker().companyCareOperate(user.getToken(), id, "1");
                }
            }
        });
        // Like toggle, using the same keytype scheme as follow. The count and icon update only on
        // a successful response.
        fl_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == user) {
                    Intent intent = new Intent(mContext,
                            NewLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if ("1".equals(company.getLikes_flag())) {
                    // 取消
                    getNetWorker().companyLikes(user.getToken(), id, "2");
                } else {
                    // 点赞
                    getNetWorker().companyLikes(user.getToken(), id, "1");
                }
            }
        });
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action, or to a key-down that arrives as
                // IME_NULL, such as Enter on a hardware keyboard. Other actions return false and
                // are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_NULL
                        && event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String message = et_comment.getText().toString().trim();
                    if (null == user) {
                        Intent intent = new Intent(mContext,
                                NewLoginActivity.class);
                        startActivity(intent);
                        // Returns false when not logged in or when the trimmed message is empty.
                        // It returns true only after a comment request has been sent.
                        return false;
                    }
                    if (isNull(message)) {
                        return false;
                    } else {
                        // The second argument "2" is passed as given to commentAdd along with the
                        // company id and message. The text box is not cleared here.
                        getNetWorker().commentAdd(user.getToken(), "2", id, message);
                        return true;
                    }
                }
                return false;
            }
        });
        // webview 长按事件
        this.baseWebview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // never runs. The same applies to each web section below.
                return true;
            }
        });
        this.otherWebview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        this.aboutUsWebview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        this.busniessWebview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        this.caseWebview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        this.cooperationWebview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        this.contactWebview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Opens ProjectFileListActivity with keytype "2" and this company's id under the key
        // project_id.
        tv_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        ProjectFileListActivity.class);
                intent.putExtra("keytype", "2");
                intent.putExtra("project_id", id);
                startActivity(intent);
            }
        });
        // Past the header image, the scroll value is clamped to imageHeight, the company name is
        // shown and the status bar switches to light mode. Otherwise the title is hidden and the
        // transparent immersion bar is re-applied.
        scrollView.setOnObservableScrollViewListener(new ObservableScrollView.OnObservableScrollViewListener() {
            @Override
            public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
                if (t > imageHeight) {
                    t = imageHeight;
                    text_title.setText(company.getName());
                    text_title.setVisibility(View.VISIBLE);
                    QMUIStatusBarHelper.setStatusBarLightMode(mContext);
                } else {
                    text_title.setVisibility(View.INVISIBLE);
                    ImmersionBar.with(mContext).fullScreen(true).titleBar(allitem, true).transparentBar().init();
                }
                // Linear fade, guarded against division by zero before imageHeight is measured.
                // For example, with imageHeight 600 and t 300 the alpha is 300 * 255 / 600 + 0 =
                // 127, and at t 600 or beyond it is 255.
                if (imageHeight > 0) {
                    allitem.getBackground().mutate().setAlpha(t * (END_ALPHA - START_ALPHA) / imageHeight + START_ALPHA);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the title back button plus the company news and more links. Follow, like and
        // detail use their own listeners.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.qydt:
                // Opens the company news list with this id under company_id. No login is required.
                Intent intent = new Intent(mContext, QydtListActivity.class);
                intent.putExtra("company_id", id);
                startActivity(intent);
                break;
            case R.id.qyjlb_more:
                // This entry needs a logged-in user. Without one it opens the login screen and
                // returns before starting MyprojectActivity.
                if (null == user) {
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                    return;
                }
                Intent intent2 = new Intent(mContext, MyprojectActivity.class);
                // MyprojectActivity is started with keytype "1" and no company id.
                intent2.putExtra("keytype", "1");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
