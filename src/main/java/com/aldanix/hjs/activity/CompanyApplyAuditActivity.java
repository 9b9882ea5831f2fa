/*
 * Shows a confirmation screen after a company-related request has been submitted. The keytype
 * intent extra selects the title and the one or two status lines. The screen sits full-screen
 * under a transparent status bar, and the title-left button only closes it.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class CompanyApplyAuditActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton titleLeft;
    private FrameLayout ll_top;
    private TextView text_title;
    private TextView tv_1,tv_2;

    /**
     * Read from the intent in getExras. "1", "2" and "3" select the texts; any other value, or
     * none, leaves the layout's defaults.
     */
    private String keytype;

    @Override
    protected void onCreate(Bundle paramBundle) {
        setContentView(R.layout.activity_company_apply_audit);
        super.onCreate(paramBundle);
        // The status bar is made transparent over a full-screen layout, and ll_top is passed as
        // the title bar so it is laid out clear of the status bar.
        ImmersionBar.with(this).fullScreen(true).titleBar(ll_top, true).transparentBar().init();

        // keytype is read here after super.onCreate, so getExras must already have filled it.
        if ("1".equals(keytype)){
            // "1" (joining a company) shows only the first line, asking the user to wait for an
            // administrator. tv_2 is hidden.
            text_title.setVisibility(View.VISIBLE);
            text_title.setText("加入企业");
            tv_1.setVisibility(View.VISIBLE);
            tv_1.setText("提交成功，请等待管理员审核！");
            tv_2.setVisibility(View.GONE);
        }else if ("2".equals(keytype)){
            // "2" (creating a company) and "3" (a review application) share the same system-review
            // message and an extra line with the expected review time. Only the title differs.
            text_title.setVisibility(View.VISIBLE);
            text_title.setText("创建企业");
            tv_1.setVisibility(View.VISIBLE);
            tv_1.setText("提交成功，请等待系统审核！");
            tv_2.setVisibility(View.VISIBLE);
            tv_2.setText("预计3-7个工作日审核完毕");
        }else if ("3".equals(keytype)){
            text_title.setVisibility(View.VISIBLE);
            text_title.setText("审核申请");
            tv_1.setVisibility(View.VISIBLE);
            tv_1.setText("提交成功，请等待系统审核！");
            tv_2.setVisibility(View.VISIBLE);
            tv_2.setText("预计3-7个工作日审核完毕");
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_DEPT_LIST:

                break;

        }

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_DEPT_LIST:


                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_DEPT_LIST:


                break;

        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_DEPT_LIST:
                break;

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int paramInt) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_DEPT_LIST:
                break;

        }
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        ll_top = (FrameLayout) findViewById(R.id.ll_top);
        text_title = (TextView) findViewById(R.id.text_title);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);

    }

    @Override
    protected void getExras() {
        // A missing extra leaves keytype null, and no branch in onCreate matches then.
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void setListener() {
        // Back in the title bar simply closes the screen; nothing is returned to the caller.
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_right:
                break;
        }
    }

}
