/*
 * Shows one project's detail screen. Each resume requests the project named by the launching
 * intent's "id" extra, and the PROJECT_DETAIL success callback stores the returned Project and
 * fills the page from it. The favor and like icons send toggle requests. Their success callbacks
 * flip the local flag, adjust the like count and redraw the icon without fetching the project
 * again. The two bottom buttons route by the project's auth_flag, and scrolling fades the title
 * bar from transparent to opaque over the height of the header image.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.flowlayout.FlowLayout;
import com.aldanix.hjs.flowlayout.TagAdapter;
import com.aldanix.hjs.flowlayout.TagFlowLayout;
import com.aldanix.hjs.model.Project;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.qumi.QMUIStatusBarHelper;
import com.aldanix.hjs.view.ObservableScrollView;
import com.aldanix.hjs.view.ProjectApplyDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;
import com.pelvelor.frameWork.view.ThreeWebView;

import java.util.List;

public class NewProjectDetailActivity extends BaseActivity implements OnClickListener {

    private ImageButton button_title_left;
    private String id;
    private LinearLayout allitem;
    private TextView text_title;
    private FrameLayout fL_all;
    private LinearLayout ll_middel_bottom;
    private ImageView iv_logo;
    private ImageView iv_favor;
    private int width;
    private int imageHeight;
    private TextView tv_name;
    private TagFlowLayout flowlayout;
    private TextView tv_budget;
    private TextView tv_company_name;
    private TextView tv_city;
    private ThreeWebView featureWebview;
    private ThreeWebView introWebview;
    private ThreeWebView analysisWebview;
    private LinearLayout ll_company;
    private LinearLayout ll_city;
    private User user;
    private Project project;
    private TextView tv_end_time;
    private TextView tv_status;
    private TextView tv_left;
    private TextView tv_right;
    private LinearLayout ll_analysis;
    private ProjectApplyDialog applyDialog;
    private ImageView iv_zan;
    private TextView tv_count_1;
    private ObservableScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the current user are set before super.onCreate. The lines after it read
        // iv_logo, which only findView assigns.
        setContentView(R.layout.activity_new_project_detail);
        user = BaseApplication.getInstance().getCurrentUser();
        isLight = false;
        super.onCreate(savedInstanceState);
        width = ThreeWindowSize.getWidth(mContext);
        // Gives the header image a 16:9 height from the screen width, using integer division. For
        // example, a width of 1080 gives 1080 * 9 / 16 = 607.
        iv_logo.getLayoutParams().height = width * 9 / 16;
        //沉浸式状态栏
        ImmersionBar.with(this)
                .fullScreen(true)
                .titleBar(allitem, true)
                .transparentBar()
                .init();
        // Posting defers the read until the view has been laid out, so the measured height is
        // real. Until then imageHeight stays 0, and the scroll listener skips its alpha update.
        iv_logo.post(new Runnable() {
            @Override
            public void run() {
                // Gives the scroll distance over which the title bar fades: the image height less
                // the status bar height that the immersive bar draws over it.
                imageHeight = iv_logo.getMeasuredHeight() - ImmersionBar.getStatusBarHeight(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        // Falls back to an empty token when nobody is logged in. The request runs on every resume,
        // so the favor and like flags are reloaded after returning from another screen.
        String token = user == null ? "" : user.getToken();
        getNetWorker().projectDetail(token, id);
        super.onResume();
    }

    /**
     * Needs project to be non-null. It is only called after a PROJECT_DETAIL success has stored
     * one.
     */
    private void initPage() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_image_16_9);
        Glide.with(mContext).load(BaseUtil.getFullUrl(project.getImage())).apply(options).into(iv_logo);
        initFavor();
        initLikes();

        tv_name.setText(project.getTitle());
        // Tags arrive as one comma-separated string, so "a,b" yields two chips. When there are no
        // tags, the flow layout's visibility is left as the layout sets it.
        if (!isNull(project.getTags())) {
            flowlayout.setVisibility(View.VISIBLE);
            String[] strings = project.getTags().split(",");
            TagAdapter tagAdapter = new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_tag, flowlayout, false);
                    TextView v = (TextView) linearLayout.findViewById(R.id.tv_label);
                    v.setText(s);
                    return linearLayout;
                }
            };
            flowlayout.setAdapter(tagAdapter);
        }
        tv_budget.setText("￥" + project.getBudget());
        tv_company_name.setText(project.getCompany_name());
        tv_city.setText(project.getCity());
        // Sizes the header frame as the image height plus the measured height of ll_middel_bottom,
        // minus the pixel value BaseUtil.dip2px returns for 45. If ll_middel_bottom has not been
        // measured yet, it contributes 0.
        fL_all.getLayoutParams().height = iv_logo.getLayoutParams().height + ll_middel_bottom.getMeasuredHeight() - BaseUtil.dip2px(mContext, 45);
        featureWebview.loadUrl(project.getFeature_url());
        introWebview.loadUrl(project.getIntro_url());
        // Only type ids "1" and "4" have an analysis section. Every other type hides it and loads
        // nothing.
        if ("1".equals(project.getType_id()) || "4".equals(project.getType_id())) {
            ll_analysis.setVisibility(View.VISIBLE);
            analysisWebview.loadUrl(project.getAnalysis_url());
        } else {
            ll_analysis.setVisibility(View.GONE);
        }
        tv_end_time.setText(project.getEndtime());
        // Status "1" shows as publishing and "2" as closed with a deal. Any other value, including
        // null, shows as expired.
        if ("1".equals(project.getStatus())) {
            tv_status.setText("发布中");
        } else if ("2".equals(project.getStatus())) {
            tv_status.setText("已成交");
        } else {
            tv_status.setText("已截止");
        }
    }

    /**
     * Favor flag "1" means the user already follows the project, so the icon offers removal. Any
     * other value offers adding.
     */
    private void initFavor() {
        iv_favor.setVisibility(View.VISIBLE);
        if ("1".equals(project.getFavor_flag())) {
            iv_favor.setImageResource(R.drawable.img_guanzhu_delete);
        } else {
            iv_favor.setImageResource(R.drawable.img_guanzhu_add);
        }
    }

    /**
     * The count badge appears only when likes is non-empty and parses above zero, so likes must
     * hold a numeric string. Above 99 it shows three dots: 100 shows dots, while 42 shows "42".
     */
    private void initLikes() {
        iv_zan.setVisibility(View.VISIBLE);
        if (!isNull(project.getLikes()) && Integer.valueOf(project.getLikes()).intValue() > 0) {
            tv_count_1.setVisibility(View.VISIBLE);
            if (Integer.valueOf(project.getLikes()).intValue() > 99) {
                tv_count_1.setText("•••");
            } else {
                tv_count_1.setText(project.getLikes());
            }
        } else {
            tv_count_1.setVisibility(View.GONE);
        }
        // Likes flag "1" selects the filled icon, and anything else selects the empty one.
        if ("1".equals(project.getLikes_flag())) {
            iv_zan.setImageResource(R.drawable.img_title_zan_s);
        } else {
            iv_zan.setImageResource(R.drawable.img_title_zan_n);
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        // No request needs work before its data arrives. The switch only has a default case.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        // No request needs work after its data is handled either.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case PROJECT_DETAIL:
                // The detail response carries the project as its first object.
                project = (Project) result.getObjects().get(0);
                initPage();
                break;
            case PROJECT_FAVOR:
                // The keytype parameter echoes what setListener sent: "1" means the request added
                // a favor, and "2" means it removed one. The local flag is updated to match, so no
                // refetch is needed.
                if ("1".equals(task.getParams().get("keytype"))) {
                    project.setFavor_flag("1");
                    showTextDialog("关注成功");
                } else {
                    project.setFavor_flag("0");
                    showTextDialog("取消关注");
                }
                initFavor();
                break;
            case PROJECT_LIKES:
                if ("1".equals(task.getParams().get("keytype"))) {
                    project.setLikes_flag("1");
                    showTextDialog("点赞成功");
                    // Adjusts the cached count by one instead of reloading, for example "5"
                    // becomes "6" on a like and "4" on an unlike. initLikes then redraws the
                    // badge.
                    int likes = Integer.valueOf(project.getLikes());
                    likes++;
                    project.setLikes(String.valueOf(likes));
                } else {
                    project.setLikes_flag("0");
                    showTextDialog("取消点赞");
                    int likes = Integer.valueOf(project.getLikes());
                    likes--;
                    project.setLikes(String.valueOf(likes));
                }
                initLikes();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        // Only favor requests report a server-side failure, using the server's message. Other
        // failures are silent here.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case PROJECT_FAVOR:
                showTextDialog(result.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int taskState) {
        // A favor request that fails to get data asks the user to retry. Other requests show
        // nothing.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case PROJECT_FAVOR:
                showTextDialog("请重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        button_title_left = (ImageButton) findViewById(R.id.button_title_left);
        allitem = (LinearLayout) findViewById(R.id.allitem);
        text_title = findViewById(R.id.text_title);
        fL_all = (FrameLayout) findViewById(R.id.fL_all);
        ll_middel_bottom = findViewById(R.id.ll_middel_bottom);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_favor = findViewById(R.id.iv_favor);
        tv_name = findViewById(R.id.tv_name);
        flowlayout = findViewById(R.id.flowlayout);
        tv_budget = findViewById(R.id.tv_budget);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_city = findViewById(R.id.tv_city);
        featureWebview = findViewById(R.id.featureWebview);
        introWebview = findViewById(R.id.introWebview);
        analysisWebview = findViewById(R.id.analysisWebview);
        ll_company = findViewById(R.id.ll_company);
        ll_city = findViewById(R.id.ll_city);
        // Vertical scroll bars are turned off on the embedded pages, since they sit inside the
        // outer scroll view.
        featureWebview.setVerticalScrollBarEnabled(false);
        introWebview.setVerticalScrollBarEnabled(false);
        analysisWebview.setVerticalScrollBarEnabled(false);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_status = findViewById(R.id.tv_status);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        ll_analysis = findViewById(R.id.ll_analysis);
        scrollView = findViewById(R.id.scrollView);
        iv_zan = findViewById(R.id.iv_zan);
        tv_count_1 = findViewById(R.id.tv_count_1);

        // Starts the title bar fully transparent. mutate() gives this view its own drawable state,
        // so the alpha change does not reach other views sharing the same background.
        allitem.getBackground().mutate().setAlpha(START_ALPHA);
    }

    @Override
    protected void getExras() {
        // This id is used for the detail, favor and like requests alike.
        id = mIntent.getStringExtra("id");

    }

    @Override
    protected void setListener() {
        button_title_left.setOnClickListener(this);
        iv_favor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen. Otherwise the request
                // uses "2" to remove an existing favor and "1" to add one.
                if (user == null) {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                } else if ("1".equals(project.getFavor_flag())) {
                    getNetWorker().projectFavor(user.getToken(), id, "2");
                } else {
                    getNetWorker().projectFavor(user.getToken(), id, "1");
                }
            }
        });
        iv_zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like toggling follows the same pattern, keyed on the likes flag.
                if (user == null) {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                } else if ("1".equals(project.getLikes_flag())) {
                    getNetWorker().projectLikes(user.getToken(), id, "2");
                } else {
                    getNetWorker().projectLikes(user.getToken(), id, "1");
                }
            }
        });
        // Returning true consumes the long press, so the WebView does not start its default
        // long-press handling. The same applies to the other two web views.
        featureWebview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        introWebview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        analysisWebview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        ll_company.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the detail response has loaded a project.
                if (project == null) return;
                Intent intent = new Intent(mContext, EnterpriseDetailActivity.class);
                intent.putExtra("id", project.getCompany_id());
                startActivity(intent);
            }
        });
        ll_city.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (project == null) return;
                // Searches every province's cities for the project's city id. On a match it opens
                // the city screen with the city id, its province id and the CityBean itself.
                List<ProvinceBean> provinceBeans = BaseApplication.getInstance().getAllBeans();
                for (ProvinceBean provinceBean : provinceBeans) {
                    List<CityBean> cityBeans = provinceBean.getCity();
                    for (CityBean cityBean : cityBeans) {
                        if (cityBean.getId().equals(project.getCity_id())) {
                            Intent intent = new Intent(mContext, CityDetailActivity.class);
                            intent.putExtra("city_id", cityBean.getId());
                            intent.putExtra("province_id", provinceBean.getId());
                            intent.putExtra("cityBean", cityBean);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (project == null) return;
                // Auth flag "0" or "2" shows the apply dialog. Flag "1" opens the audit screen
                // with keytype "3" and closes this screen. Any other value opens the project's
                // file list with keytype "1".
                if ("0".equals(project.getAuth_flag()) || "2".equals(project.getAuth_flag())) {
                    showApplyDialog();
                } else if ("1".equals(project.getAuth_flag())) {
                    Intent intent = new Intent(mContext, CompanyApplyAuditActivity.class);
                    intent.putExtra("keytype", "3");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(mContext, ProjectFileListActivity.class);
                    intent.putExtra("project_id", project.getId());
                    intent.putExtra("keytype", "1");
                    startActivity(intent);
                }
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (project == null) return;
                // Same routing as tv_left, except that the final case opens the contact list for
                // the project.
                if ("0".equals(project.getAuth_flag()) || "2".equals(project.getAuth_flag())) {
                    showApplyDialog();
                } else if ("1".equals(project.getAuth_flag())) {
                    Intent intent = new Intent(mContext, CompanyApplyAuditActivity.class);
                    intent.putExtra("keytype", "3");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(mContext, ProjectLinkmanListActivity.class);
                    intent.putExtra("project_id", project.getId());
                    startActivity(intent);
                }
            }
        });
        scrollView.setOnObservableScrollViewListener(new ObservableScrollView.OnObservableScrollViewListener() {
            @Override
            public void onObservableScrollViewListener(int xStart, int yStart, int xEnd, int yEnd) {
                // Past the image, yStart is clamped so the alpha stops at END_ALPHA, and the title
                // and light status bar appear. Scrolling back hides the title and reapplies the
                // transparent immersive bar.
                if (yStart > imageHeight) {
                    yStart = imageHeight;
                    text_title.setText(project.getTitle());
                    text_title.setVisibility(View.VISIBLE);
                    QMUIStatusBarHelper.setStatusBarLightMode(mContext);
                } else {
                    text_title.setVisibility(View.INVISIBLE);
                    //沉浸式状态栏
                    ImmersionBar.with(mContext)
                            .fullScreen(true)
                            .titleBar(allitem, true)
                            .transparentBar()
                            .init();
                }
                if (imageHeight > 0) {
                    // Scales the alpha linearly with the scroll offset. With imageHeight 500, a
                    // yStart of 250 gives 0 + 250 * 255 / 500 = 127, and anything from 500 up
                    // gives 255.
                    allitem.getBackground().mutate().setAlpha(START_ALPHA + yStart * (END_ALPHA - START_ALPHA) / imageHeight);
                }
            }
        });
    }

    /**
     * These bound the title bar alpha to the 0–255 range that Drawable.setAlpha takes.
     */
    private static final int START_ALPHA = 0;
    private static final int END_ALPHA = 255;

    @Override
    public void onClick(View arg0){
        // Only the back button is registered with this listener, and it closes the screen.
        switch(arg0.getId()){
            case R.id.button_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示申请弹窗
     */
    private void showApplyDialog() {
        // Creates the dialog and its listener once, then reuses them on later taps.
        if (applyDialog == null) {
            applyDialog = new ProjectApplyDialog(mContext);
            applyDialog.setButtonListener(new ButtonListener());
        }
        applyDialog.show();
    }

    /**
     * Both dialog buttons cancel the dialog and then finish this screen.
     */
    private class ButtonListener implements ProjectApplyDialog.OnButtonListener {

        @Override
        public void onApplyButtonClick(ProjectApplyDialog projectApplyDialog) {
            // Opens the apply screen for this project, then closes the detail screen.
            projectApplyDialog.cancel();
            Intent intent = new Intent(mContext, ProjectApplyActivity.class);
            intent.putExtra("project_id", project.getId());
            startActivity(intent);
            finish();
        }

        @Override
        public void onCloseButtonClick(ProjectApplyDialog projectApplyDialog) {
            projectApplyDialog.cancel();
            finish();
        }
    }
}
