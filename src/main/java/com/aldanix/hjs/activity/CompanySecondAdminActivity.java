package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanySecondAdminAdapter;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.model.SecondAdmin;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.NewTwoButtonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/**
 * 设置副管理员
 */

public class CompanySecondAdminActivity extends BaseActivity {

    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private SmartRefreshLayout layout;
    private ListView listView;
    private ProgressBar progressbar;

    private EditText search;
    private ImageView iv_search;
    private String keyword = "";

    private String keytype;
    private String id;
    private Integer admin_count;
    private Integer user_count;
    private ArrayList<CompanyUser> users = new ArrayList<>();
    private CompanySecondAdminAdapter adapter;

    private User user;

    private NewTwoButtonDialog operateDialog;
    CompanyUser companyUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_second_admin);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    private void getList() {
        String token = BaseApplication.getInstance().getCurrentUser().getToken();
        getNetWorker().companySecondAdminList(token, id, keyword);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask mNetTask) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
            case COMPANY_SET_SECOND_ADMIN:
                showProgressDialog("请稍后");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask mNetTask) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
            case COMPANY_SET_SECOND_ADMIN:
                cancelProgressDialog();
                break;
            case COMPANY_SECOND_ADMIN_LIST:
                layout.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask mNetTask, ThreeBaseResult mBaseResult) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
            case COMPANY_SET_SECOND_ADMIN:
                String admin_flag = mNetTask.getParams().get("keytype");
                getList();
                break;
            case COMPANY_SECOND_ADMIN_LIST:
                SecondAdmin secondAdmin = (SecondAdmin) (mBaseResult.getObjects().get(0));
                layout.finishRefresh();
                users.clear();
                for (CompanyUser user : secondAdmin.getAdmins()) {
                    users.add(user);
                }
                for (CompanyUser user : secondAdmin.getUsers()) {
                    users.add(user);
                }
                admin_count = secondAdmin.getAdmins().size();
                user_count = secondAdmin.getUsers().size();
                freshData();
                break;
        }
    }

    private void freshData() {
        if (adapter == null) {
            adapter = new CompanySecondAdminAdapter(this, users, admin_count, user_count);
            adapter.setEmptyString("没有员工信息");
            listView.setAdapter(adapter);
        } else {
            adapter.setAdmin_count(admin_count);
            adapter.setUser_count(user_count);
            adapter.setEmptyString("没有员工信息");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask mNetTask, ThreeBaseResult mBaseResult) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
            case COMPANY_SET_SECOND_ADMIN:
                showTextDialog(mBaseResult.getMsg());
                break;
            case COMPANY_SECOND_ADMIN_LIST:
                layout.finishRefresh(false);
                showTextDialog(mBaseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask mNetTask, int calledMethod) {
        BaseHttpInformation httpInfo = (BaseHttpInformation) mNetTask.getHttpInformation();
        switch (httpInfo) {
            case COMPANY_SET_SECOND_ADMIN:
                showTextDialog("请重试");
                break;
            case COMPANY_SECOND_ADMIN_LIST:
                layout.finishRefresh(false);
                showTextDialog("获取失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);

        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        listView = (ListView) findViewById(R.id.listview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        search = (EditText) findViewById(R.id.search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
    }

    @Override
    protected void getExras() {
        id = mIntent.getStringExtra("id");
    }

    @Override
    protected void setListener() {
        titleText.setText("设置副管理员");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanySecondAdminActivity.this.finish();
            }
        });
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getList();
            }
        });
        layout.setEnableLoadMore(false);

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = search.getText().toString().trim();
                getList();
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
                        keyword = search.getText().toString().trim();
                        getList();
                    }
                }
                return false;
            }
        });
    }

    public void userOperate(CompanyUser companyUser) {
        this.companyUser = companyUser;
        showOperateDialog();
    }

    private void showOperateDialog() {
        if (operateDialog == null) {
            operateDialog = new NewTwoButtonDialog(mContext);
            operateDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            operateDialog.setLeftButtonText("取消");
            operateDialog.setRightButtonText("确定");
            operateDialog.setButtonListener(new ButtonListener());
        }
        if ("2".equals(companyUser.getAdmin_flag())) {
            if (!isNull(companyUser.getRemark())) {
                operateDialog.setText( "确定要取消" + companyUser.getRemark()
                        + "副管理员吗？");
            } else {
                operateDialog.setText("确定要取消" + companyUser.getNickname() + "副管理员吗？");
            }
        } else {
            if (!isNull(companyUser.getRemark())) {
                operateDialog.setText("确定将" + companyUser.getRemark() + "设置为副管理员？");
            } else {
                operateDialog.setText("确定将" + companyUser.getNickname() + "设置为副管理员？");
            }
        }
        operateDialog.show();
    }


    private class ButtonListener implements NewTwoButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(NewTwoButtonDialog newTwoButtonDialog) {
            newTwoButtonDialog.cancel();
        }

        @Override
        public void onRightButtonClick(NewTwoButtonDialog newTwoButtonDialog) {
            newTwoButtonDialog.cancel();
            String admin_flag = "2".equals(companyUser.getAdmin_flag()) ? "1" : "0";
            getNetWorker().companySetSecondAdmin(user.getToken(), id, companyUser.getId(), admin_flag);
        }
    }
}
