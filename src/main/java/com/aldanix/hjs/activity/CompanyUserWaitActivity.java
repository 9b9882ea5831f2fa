/*
 * Lists a company's employees waiting for authentication in a pull-to-refresh list, and lets the
 * user approve or reject one and phone them. onCreate reads the current user and requests
 * COMPANY_USER_WAIT with that user's token and company id. The base-class callbacks are routed by
 * the task's BaseHttpInformation: a successful list load refills waits and rebinds the adapter,
 * and a successful COMPANY_AUTH_OPERATE reloads the list. companyAuthOperate, showCallDialog and
 * call all act on the adapter's waitItem, so they need a loaded adapter with a selected item.
 * Calling runs confirm dialog, then call, then a permission check, and after a permission grant
 * call runs again.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanyUserWaitAdapter;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserWait;
import com.aldanix.hjs.model.WaitItem;
import com.pelvelor.frameWork.dialog.ThreeButtonDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

public class CompanyUserWaitActivity extends BaseActivity {

    private RefreshLoadmoreLayout layout;

    private TextView titleText;//页面标题显示文字
    private ImageButton titleLeft;//左边图片按钮
    private Button titleRight;//右边按钮
    private ListView listview;
    private ProgressBar progressBar;

    private CompanyUserWaitAdapter adapter;
    /**
     * A single list instance, refilled in place and shared with the adapter, so
     * notifyDataSetChanged is enough to show new data.
     */
    private ArrayList<WaitItem> waits = new ArrayList<>();

    private User user;
    private ThreeButtonDialog logCallDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_list);
        // getList dereferences user, so it must be assigned before the first request below.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    private void getList() {
        // Sends no page argument, so each call fetches the whole pending list; the reply arrives
        // in the callbacks under COMPANY_USER_WAIT.
        getNetWorker().companyUserWait(user.getToken(), user.getCompany_id());
    }

    private void freshData() {
        // The adapter is created on the first successful load only; until then it is null and the
        // item-based actions below cannot run.
        if (adapter == null) {
            adapter = new CompanyUserWaitAdapter(mContext, waits);
            adapter.setEmptyString("暂无相关信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无相关信息");
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        // Only the approve/reject request shows a blocking progress dialog; the list load uses the
        // page's progress bar and refresh indicator instead.
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                showProgressDialog("请稍后");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                cancelProgressDialog();
                break;
            case COMPANY_USER_WAIT:
                // Once the list request has come back, the spinner gives way to the list
                // container.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                // Re-requesting the list after an approve or reject makes the shown list match the
                // server's state.
                getList();
                break;
            case COMPANY_USER_WAIT:
                // The first result object holds both groups; clearing first makes a refresh
                // replace the list, not append to it. With 2 latest and 3 earlier items, waits
                // holds 5, and indices 0–1 are the latest.
                UserWait userWait = (UserWait) result.getObjects().get(0);
                layout.refreshSuccess();
                waits.clear();
                waits.addAll(userWait.getLatestList());
                waits.addAll(userWait.getAgoList());
                freshData();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                showTextDialog(result.getMsg());
                break;
            case COMPANY_USER_WAIT:
                // Ends the pull-to-refresh indicator before showing the server's message.
                layout.refreshFailed();
                showTextDialog(result.getMsg());
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_AUTH_OPERATE:
                // The transport error code is not used; the user only sees a generic retry prompt.
                showTextDialog("请重试");
                break;
            case COMPANY_USER_WAIT:
                layout.refreshFailed();
                showTextDialog("获取失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    /**
     * Takes nothing from the intent; the company id comes from the current user.
     */
    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("待认证员工");
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout) {
                // Pull-to-refresh reuses the same full-list request.
                getList();
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout) {

            }
        });
        // Load-more is off because the request has no paging.
        layout.setLoadmoreable(false);
    }

    public void companyAuthOperate(String status) {
        // The status string is passed through unchanged; the employee id and job come from the
        // adapter's currently selected item.
        getNetWorker().companyAuthOperate(user.getToken(), user.getCompany_id(), adapter.waitItem.getId(), status, adapter.waitItem.getJob());
    }

    /**
     * 拨号确认对话框
     */
    public void showCallDialog() {
        // Built once and reused; only the text is reset on each show, so the number always matches
        // the current waitItem.
        if (logCallDialog == null) {
            logCallDialog = new ThreeButtonDialog(mContext);
            logCallDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            logCallDialog.setLeftButtonText("取消");
            logCallDialog.setRightButtonText("确定");
            logCallDialog.setButtonListener(new ButtonCallListener());
        }
        logCallDialog.setText("您确定要拨打" + adapter.waitItem.getMobile() + "吗？");
        logCallDialog.show();
    }

    /**
     * 对话框按钮点击事件
     */
    private class ButtonCallListener implements ThreeButtonDialog.OnButtonListener {
        @Override
        public void onLeftButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
            // The dialog is closed first; call may only request permission and return, with the
            // call itself placed later from the permission result.
            call();
        }
    }

    /**
     * Ties the CALL_PHONE request to its result in onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Returns true only when the permission is already granted; otherwise it starts an
     * asynchronous request and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(this,
                permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission}, requestCode);
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // Only a non-empty result whose first entry is not granted counts as a denial; an
            // empty array falls through to call, which checks again and may ask again.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ThreeToastUtil.showShortToast(mContext, "请允许拨号权限后再试");
            } else {
                call();
            }
        }
    }

    public void call() {
        if (checkReadPermission(android.Manifest.permission.CALL_PHONE,
                REQUEST_CALL_PERMISSION)) {
            String shopPhone = adapter.waitItem.getMobile();
            // ACTION_CALL dials at once without the system dialer, so it only runs after the
            // permission check above has passed.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + shopPhone);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
