/*
 * Lists the companies the user belongs to. The main company appears in a header and the others in
 * a RecyclerView. The user can pick a listed company and, after confirming in a dialog, make it
 * the main one. Each list answer is split by main_flag: a flagged company becomes the header, and
 * the rest fill companies, which the adapter shows. A successful change request triggers a reload,
 * so the header and list follow the server's new state. A server error on the list replaces the
 * content with create and join options.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.MyCompanyAdapter;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.aldanix.hjs.view.NewTwoButtonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;

public class MyCompanyActivity extends BaseActivity {

    private ImageButton titleLeft;
    private TextView titleText,create_company,join_company;
    private TextView titleRight;
    private SmartRefreshLayout layout;
    private ProgressBar progressBar;
    private RecyclerView recyclerview;
    private ArrayList<Company> companies =new ArrayList<>();
    private View header,allitem;
    private MyCompanyAdapter adapter;
    private Integer currentPage =1;
    BaseApplication application;
    RequestOptions options;
    private TextView tv_is_business,tv_type_name,tv_city,tv_name,tv_auth;
    private CustomShapeImageView iv_image;
    private FrameLayout fl_allitem;
    private LinearLayout create_cm;
    private ImageView iv_divider,iv_title;
    private User user;

    @Override
    protected void getExras() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_company);
        user = BaseApplication.getInstance().getCurrentUser();
        application = BaseApplication.getInstance();
        super.onCreate(savedInstanceState);
        // One Glide option set is shared by every header logo load: a placeholder image and a
        // center crop.
        options = new RequestOptions() .placeholder(R.drawable.default_image_130_130).centerCrop();
        getList();
    }

    private void getList() {
        getNetWorker().coopeMyCompanyList(user.getToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }

    /**
     * Only sets the label. Visibility is handled separately when the list arrives.
     */
    private void checkRight() {
        titleRight.setText("更换主企业");
    }


    @Override
    protected void callBeforeDataBack(ThreeNetTask info) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation();
        switch (key) {
            // Only the main company change shows a saving dialog; callAfterDataBack closes it.
            case COOPE_CHANGE_MAIN_COMPANY:
                showProgressDialog("正在保存");
                break;

        }
    }


    @Override
    protected void callAfterDataBack(ThreeNetTask info) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation() ;
        switch (key) {
            case COOPE_CHANGE_MAIN_COMPANY:
                cancelProgressDialog() ;
                break;
            case COOPE_MY_COMPANY_LIST:
                // Runs after any outcome of the list request, so the spinner is always swapped for
                // the content area.
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask info, ThreeBaseResult result) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation() ;
        switch (key) {
            case COOPE_CHANGE_MAIN_COMPANY:
                checkRight();
                getList();
                break;
            case COOPE_MY_COMPANY_LIST:
                // companies is cleared and refilled, but the adapter keeps the same list object.
                // That is why freshData can simply notify the adapter.
                ArrayList<Company> objects = result.getObjects();
                layout.finishRefresh();
                companies.clear();
                // the main company goes to the header, the rest into the list
                for (Company company:objects){
                    // If more than one company carries the flag, the last one wins the header.
                    if ("1".equals(company.getMain_flag())){
                        this.company = company;
                    }else {
                        companies.add(company);
                    }
                }
                // Sizes are equal only when no company was flagged. company is then cleared, so a
                // header left from an earlier load is not shown. For example, 3 objects with none
                // flagged gives 3 == 3 and company becomes null; with one flagged, 2 != 3 and the
                // header stays.
                if (companies.size() == objects.size()){
                    this.company = null;
                }
                checkRight();
                // The list is not paged, so load more stays off and currentPage is not used.
                layout.setEnableLoadMore(false);
                freshData();
                fl_allitem.setVisibility(View.VISIBLE);
                create_cm.setVisibility(View.GONE);
                titleRight.setVisibility(View.VISIBLE);
                break;

        }
    }
    /**
     * company is the main company shown in the header. currentCompany is the one chosen for the
     * change, read from the list's selected flags.
     */
    private Company company,currentCompany;
    private void freshData() {
        // With no main company the whole header item is hidden. The list itself still shows.
        if (company !=null){
            allitem.setVisibility(View.VISIBLE);
            // Glide is only called on the main thread.
            if (Util.isOnMainThread()) Glide.with(mContext).load(BaseUtil.getFullUrl(company.getLogo())).apply(options).into(iv_image);
            tv_name.setText(company.getName());
            // The auth badge shows only for auth_flag "10".
            if ("10".equals(company.getAuth_flag())){
                tv_auth.setVisibility(View.VISIBLE);
            }else {
                tv_auth.setVisibility(View.GONE);
            }
            tv_type_name.setText(company.getType_name());
            tv_city.setText(company.getAddress());

            // The title image and divider that separate the header from the list appear only when
            // there is a main company and at least one other company.
            if (companies.size()>0){
                iv_title.setVisibility(View.VISIBLE);
                iv_divider.setVisibility(View.VISIBLE);
            }else {
                iv_title.setVisibility(View.GONE);
                iv_divider.setVisibility(View.GONE);
            }
        }else {
            allitem.setVisibility(View.GONE);
        }

        // The adapter and its header view are attached once. Later loads only notify the adapter,
        // because companies is the same list object.
        if (adapter == null) {
            adapter = new MyCompanyAdapter(companies);
            adapter.addHeaderView(header);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask info, ThreeBaseResult result) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation() ;
        switch (key) {
            case COOPE_CHANGE_MAIN_COMPANY:
                showTextDialog(result.getMsg());
                break;
            case COOPE_MY_COMPANY_LIST:
                // A server error on the list ends the refresh as failed and shows the create or
                // join panel instead of the list.
                layout.finishRefresh(false);
                fl_allitem.setVisibility(View.GONE);
                create_cm.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask info, int arg1) {
        BaseHttpInformation key = (BaseHttpInformation) info.getHttpInformation() ;
        switch (key) {
            case COOPE_CHANGE_MAIN_COMPANY:
                showTextDialog("请重试");
                break;
            case COOPE_MY_COMPANY_LIST:
                // A network failure only stops the refresh indicator and keeps whatever is on
                // screen.
                layout.finishRefresh(false);
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (TextView) findViewById(R.id.button_title_right);
        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        fl_allitem=(FrameLayout) findViewById(R.id.fl_allitem);
        create_cm=(LinearLayout) findViewById(R.id.create_cm);
        create_company=(TextView) findViewById(R.id.create_company);
        join_company=(TextView) findViewById(R.id.join_company);
        header = getLayoutInflater().inflate(R.layout.header_my_company, null, false);
        allitem =header.findViewById(R.id.allitem);
        iv_image =(CustomShapeImageView)header.findViewById(R.id.iv_image);
        tv_name =(TextView)header.findViewById(R.id.tv_name);
        tv_auth =(TextView)header.findViewById(R.id.tv_auth);
        tv_is_business=(TextView)header.findViewById(R.id.tv_is_business);
        tv_type_name=(TextView)header.findViewById(R.id.tv_type_name);
        tv_city=(TextView)header.findViewById(R.id.tv_city);
        iv_divider =(ImageView) header.findViewById(R.id.iv_divider);
        iv_title=(ImageView) header.findViewById(R.id.iv_title);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyCompanyActivity.this.finish();
                    }
                });
        titleText.setText("我的企业");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If several companies are marked selected, the last one in the list is used.
                for (Company company:companies){
                    if (company.isSelected()){
                        currentCompany = company;
                    }
                }

                // A toast asks for a selection when none has been made. Otherwise the confirm
                // dialog opens.
                if (currentCompany == null){
                    ThreeToastUtil.showShortToast(mContext,"请选择企业进行更换");
                }else {
                    showButtonDialog();
                }

                // Redraws the header and list after the tap, whichever branch ran.
                freshData();
            }
        });
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
        layout.setEnableLoadMore(false);
        // Both create and join open another screen and close this one.
        create_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,CompanyRzActivity.class);
                startActivity(intent);
                finish();
            }
        });
        join_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,SearchCompanyActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The header opens the detail screen only while a main company is loaded.
        allitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (company!=null){
                    Intent intent = new Intent(mContext,EnterpriseDetailActivity.class);
                    intent.putExtra("id",company.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private NewTwoButtonDialog buttonDialog;
    /**
     * The dialog is built once with its buttons and listener, then reused. Only its text changes
     * each time, naming the current choice.
     */
    private void showButtonDialog() {
        if (buttonDialog == null) {
            buttonDialog = new NewTwoButtonDialog(mContext);
            buttonDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            buttonDialog.setLeftButtonText("取消");
            buttonDialog.setRightButtonText("确定");
            buttonDialog.setButtonListener(new ButtonListener());
        }
        buttonDialog.setText("确定将"+currentCompany.getName()+"更换为主企业");
        buttonDialog.show();
    }
    private class ButtonListener implements NewTwoButtonDialog.OnButtonListener {
        public ButtonListener() {
        }

        @Override
        public void onLeftButtonClick(NewTwoButtonDialog dialog) {
            dialog.cancel();
        }
        @Override
        public void onRightButtonClick(NewTwoButtonDialog dialog) {
            dialog.cancel();
            // The dialog is closed before the request is sent. On success the label is reset and
            // the list reloads, so the new main company moves into the header.
            getNetWorker().coopeChangeMainCompany(user.getToken(),currentCompany.getId());
        }
    }
}
