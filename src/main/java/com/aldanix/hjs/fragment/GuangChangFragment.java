/*
 * Builds a home page with a banner for the first hot club, a paged list of hot companies, and
 * shortcuts into project lists, company search and project publishing. onCreate reads the current
 * user, sizes the status-bar spacer and the banner, then asks for hot companies and hot clubs.
 * onResume asks for hot clubs again. Replies reach callBackForServerSuccess, which refills the
 * companies and clubs lists and redraws them through initCompany and freshClub. The "my company"
 * request opens MyCompanyActivity from its success callback and from both failure callbacks, so
 * any of the three outcomes lands the user on that screen.
 */
package com.aldanix.hjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.AllCompanyActivity;
import com.aldanix.hjs.activity.EnterpriseDetailActivity;
import com.aldanix.hjs.activity.MyCompanyActivity;
import com.aldanix.hjs.activity.MyprojectActivity;
import com.aldanix.hjs.activity.NewCompanySearchActivity;
import com.aldanix.hjs.activity.NewLoginActivity;
import com.aldanix.hjs.activity.ProjectDetailActivity;
import com.aldanix.hjs.activity.ProjectListsActivity;
import com.aldanix.hjs.activity.WebviewActivity;
import com.aldanix.hjs.adapter.ProjectAdapter;
import com.aldanix.hjs.model.Club;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;

import java.util.ArrayList;

public class GuangChangFragment extends BaseFragment {

    private ProjectAdapter adapter;
    /**
     * Spacer view at the top of the layout. onCreate sets its height to the status bar height.
     */
    private View view;
    private TextView tv_all_company;
    private TextView tv_my_company;
    private ImageView search;
    private TextView tv_club;
    private LinearLayout ll_company;
    /**
     * Shows the next page of already loaded companies. No new request is sent.
     */
    private TextView tv_refresh;
    /**
     * Banner for the first hot club. Its height comes from the screen width, and its tag holds the
     * Club currently shown.
     */
    private CustomShapeImageView iv_image;
    private LinearLayout ll_ppp;
    private LinearLayout ll_fenbao;
    private LinearLayout ll_chengbao;
    private LinearLayout ll_tourongjian;
    private TextView tv_add;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guangchang);
        // The user is read once here. Every later request and login check uses this cached value.
        user = BaseApplication.getInstance().getCurrentUser();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(view).init();
        super.onCreate(savedInstanceState);
        view = findViewById(R.id.view);
        // Makes the spacer exactly as tall as the status bar, so the content below starts under
        // it.
        view.getLayoutParams().height = ImmersionBar.getStatusBarHeight(getActivity());
        width = ThreeWindowSize.getWidth(getActivity());
        // Shared by every company logo in initCompany: a 130x130 placeholder and a center crop.
        options = new RequestOptions()
                .placeholder(R.drawable.default_image_130_130)
                .centerCrop();
        // Integer math, multiplied before dividing. For example, with width 1080 px and 30 dp
        // equal to 90 px, the height is (1080 - 90) * 2 / 5 = 396 px.
        iv_image.getLayoutParams().height = (width - BaseUtil.dip2px(getActivity(), 30)) * 2 / 5;
        getList();
    }

    private void getList() {
        // A logged-out user sends an empty token, and both hot lists are still requested.
        String token = user == null ? "" : user.getToken();
        getNetWorker().companyHot(token);
        getNetWorker().clubHot(token);
    }

    @Override
    public void onResume() {
        super.onResume();
        String token = user == null ? "" : user.getToken();
        // Only clubs are reloaded on resume, so the banner gets fresh data while the company page
        // being shown stays as it is.
        getNetWorker().clubHot(token);
    }

    @Override
    protected void findView() {
        tv_all_company = (TextView) findViewById(R.id.tv_all_company);
        tv_my_company = (TextView) findViewById(R.id.tv_my_company);
        search = (ImageView) findViewById(R.id.search);
        tv_club = (TextView) findViewById(R.id.tv_club);
        ll_company = (LinearLayout) findViewById(R.id.ll_company);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        iv_image = (CustomShapeImageView) findViewById(R.id.iv_image);
        ll_ppp = (LinearLayout) findViewById(R.id.ll_ppp);
        ll_fenbao = (LinearLayout) findViewById(R.id.ll_fenbao);
        ll_chengbao = (LinearLayout) findViewById(R.id.ll_chengbao);
        ll_tourongjian = (LinearLayout) findViewById(R.id.ll_tourongjian);
        tv_add = (TextView) findViewById(R.id.tv_add);
    }

    @Override
    protected void setListener() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewCompanySearchActivity.class);
                intent.putExtra("keytype", "2");
                startActivity(intent);
            }
        });
        tv_all_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AllCompanyActivity.class);
                startActivity(intent);
            }
        });
        tv_my_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login instead.
                if (user == null) {
                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Nothing is opened here. The MyCompanyActivity screen is started from the
                    // network callbacks once this request ends.
                    getNetWorker().coopeMyCompanyList(user.getToken());
                }
            }
        });
        tv_club.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) {
                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyprojectActivity.class);
                    intent.putExtra("keytype", "1");
                    startActivity(intent);
                }
            }
        });
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws from the companies list already held. Each tap advances current by one
                // page.
                initCompany();
            }
        });
        ll_ppp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four shortcuts pass type ids "1" to "4" as the type_id extra to the same
                // list screen.
                toProjectList("1");
            }
        });
        ll_fenbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toProjectList("2");
            }
        });
        ll_chengbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toProjectList("3");
            }
        });
        ll_tourongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toProjectList("4");
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("title", "发布项目");
                intent.putExtra("keytype", "15");
                startActivity(intent);
            }
        });
    }

    private void toProjectList(String type_id){
        Intent intent = new Intent(getActivity(), ProjectListsActivity.class);
        intent.putExtra("type_id", type_id);
        startActivity(intent);
    }

    private User user;
    /**
     * Full hot-company list from the last COMPANY_HOT reply. initCompany shows it five at a time.
     */
    private ArrayList<Company> companies = new ArrayList<>();
    private ArrayList<Club> clubs = new ArrayList<>();
    /**
     * Screen width in pixels. It is used only to size the banner.
     */
    private int width;
    RequestOptions options;

    @Override
    protected void callBeforeDataBack(ThreeNetTask netPort) {

        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netPort) {
        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {
        }

    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netPort, ThreeBaseResult result) {

        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {
            case COMPANY_HOT:
                // Clearing before addAll replaces the list instead of appending to it. current is
                // not reset, so a reload continues from the page index already reached, with the
                // modulo in initCompany keeping it in range.
                companies.clear();
                companies.addAll(result.getObjects());
                initCompany();
                break;
            case CLUB_HOT:
                clubs.clear();
                clubs.addAll(result.getObjects());
                freshClub();
                break;
            case COOPE_MY_COMPANY_LIST:
                // The returned objects are not used here. The reply only triggers navigation.
                result.getObjects();
                startActivity(new Intent(getActivity(), MyCompanyActivity.class));
                break;
        }
    }

    private void freshClub() {
        // This local shadows the field, so the banner gets its own 30x11 placeholder and no center
        // crop.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_image_30_11);
        // With an empty club list, the banner image and its click listener are left as they were.
        if (clubs.size() > 0) {
            final Club club = clubs.get(0);
            // Glide loading is skipped when the host activity is destroyed. The tag and listener
            // below are still set.
            if (!BaseUtil.isDestroy(getActivity())) {
                Glide.with(getActivity()).
                        load(BaseUtil.getFullUrl(club.getLogo()))
                        .apply(options)
                        .into(iv_image);
            }
            // The click handler reads the club back from the tag, so it always acts on the club
            // set by the latest call.
            iv_image.setTag(R.id.TAG, club);
            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Club newclub = (Club) v.getTag(R.id.TAG);
                    // An add_flag of "1" shows a notice dialog. Any other value opens the project
                    // detail screen with the club's id.
                    if ("1".equals(newclub.getAdd_flag())) {
                        showTextDialog("您已申请，即将上线，敬请期待！");
                    } else {
                        Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                        intent.putExtra("id", newclub.getId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Index of the next page of five companies. It only ever increases, and initCompany maps it
     * back into the list with a modulo.
     */
    private int current = 0;

    // Shows all companies when there are fewer than 6, otherwise the next page of 5, wrapping around
    private void initCompany() {
        ArrayList<Company> companies1 = new ArrayList<>();
        // Example with 6 companies: the first page shows indices 0 to 4, and the second shows 5,
        // then 6%6=0, 1, 2, 3. With 12 companies, the third page shows 10, 11, 0, 1, 2.
        if (companies.size() < 6) {
            companies1.addAll(companies);
        } else {
            for (int i = 0; i < 5; i++) {
                if (current * 5 + i < companies.size()) {
                    companies1.add(companies.get(current * 5 + i));
                } else {
                    companies1.add(companies.get((current * 5 + i) % companies.size()));
                }
            }
            current++;
        }
        // Old rows are removed first, so each call shows exactly one page.
        ll_company.removeAllViews();
        for (Company company : companies1) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.
                    listitem_company, null);
            View allitem = view.findViewById(R.id.allitem);
            CustomShapeImageView iv_image = (CustomShapeImageView) view.findViewById(R.id.iv_image);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_auth = (TextView) view.findViewById(R.id.tv_auth);
            TextView tv_is_business = (TextView) view.findViewById(R.id.tv_is_business);
            TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
            TextView tv_city = (TextView) view.findViewById(R.id.tv_city);
            if (!BaseUtil.isDestroy(getActivity())) {
                Glide.with(getActivity()).
                        load(BaseUtil.getFullUrl(company.getLogo()))
                        .apply(options)
                        .into(iv_image);
            }
            tv_name.setText(company.getName());
            // Only an auth_flag of "10" shows the certification badge.
            if ("10".equals(company.getAuth_flag())) {
                tv_auth.setVisibility(View.VISIBLE);
            } else {
                tv_auth.setVisibility(View.GONE);
            }
            // The business badge is always hidden in this list.
            tv_is_business.setVisibility(View.GONE);
            tv_type_name.setText(company.getType_name());
            // ASCII commas in the district become full-width commas for display.
            tv_city.setText(company.getDistrict().replace(",", "，"));
            // The row's tag carries its company, so the shared listener opens the right enterprise
            // detail.
            allitem.setTag(R.id.TAG, company);
            allitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Company company = (Company) v.getTag(R.id.TAG);
                    Intent intent = new Intent(getContext(), EnterpriseDetailActivity.class);
                    intent.putExtra("id", company.getId());
                    startActivity(intent);
                }
            });
            ll_company.addView(view);
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netPort, ThreeBaseResult result) {

        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {
            // On a server-reported failure the screen still opens, just as on success.
            case COOPE_MY_COMPANY_LIST:
                startActivity(new Intent(getActivity(), MyCompanyActivity.class));
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netPort, int errorCode) {

        BaseHttpInformation information = (BaseHttpInformation) netPort.getHttpInformation();
        switch (information) {
            // On a network failure the screen also opens.
            case COOPE_MY_COMPANY_LIST:
                startActivity(new Intent(getActivity(), MyCompanyActivity.class));
                break;
        }
    }

}
