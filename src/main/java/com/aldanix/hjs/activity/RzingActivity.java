/*
 * Loads the current user's company record and uses its auth_flag to show one of two panels in
 * activity_webviewrz. The request is sent in onCreate with the user's token. Success stores the
 * Company and its flag, while a server error or a failed fetch forces the flag to "0"; every path
 * then calls initPage. Flag "0" shows ll_0 with a web page and a confirm button gated by the
 * agreement checkbox. Flag "1" shows ll_1 with the company's fail reason and a button leading to
 * CompanyRzActivity.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

/*
 * Description:企业认证
 */
public class RzingActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton titleLeft;
    private TextView titleText;
    private WebView webView;
    private TextView jiaocheng;
    private TextView rerz;

    private View viewinfo;
    private CheckBox checkbox;
    private TextView tv_agreement;
    private User user;
    private LinearLayout ll_0;
    private LinearLayout ll_1;
    private TextView confirm;
    /**
     * Holds the flag taken from the Company or forced to "0". initPage compares it only with "0"
     * and "1", so any other value leaves both panels as the layout defines them.
     */
    private String auth_flag;
    private Button button_title_right;
    /**
     * Set only on a successful fetch, which is also the only way auth_flag can become "1", so the
     * ll_1 branch always has a Company to read.
     */
    private Company company;
    private TextView tv_fail_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webviewrz);
        // The user is read before super.onCreate and getList needs its token, so a signed-in user
        // must exist when this screen opens.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    private void getList() {
        getNetWorker().companyGet(user.getToken());
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            case COMPANY_GET:
                // Only the first object of the result is used, so the response must carry at least
                // one Company.
                company = (Company) result.getObjects().get(0);
                auth_flag = company.getAuth_flag();
                initPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case COMPANY_GET:
                // A server-side error falls back to flag "0" and shows the same ll_0 panel as a
                // company whose flag is "0".
                auth_flag = "0";
                initPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int failType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case COMPANY_GET:
                // A failed fetch, whatever its failType, also falls back to "0".
                auth_flag = "0";
                initPage();
                break;
            default:
                break;
        }
    }

    private void initPage() {
        if ("0".equals(auth_flag)) {
            ll_0.setVisibility(View.VISIBLE);
            ll_1.setVisibility(View.GONE);
            button_title_right.setVisibility(View.INVISIBLE);
            button_title_right.setText("教程");
            button_title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toWebView();
                }
            });
            // The page address is the webview base URL from the system-init info with
            // "company_auth" appended; it is loaded into the WebView on the ll_0 panel.
            String webUrl = getApplicationContext().getSysInitInfo().getSys_webview_url() + "company_auth";
            webView.loadUrl(webUrl);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving on requires the agreement checkbox to be ticked; otherwise a toast
                    // asks for it and the screen stays open.
                    if (checkbox.isChecked()) {
                        Intent intent = new Intent(mContext, CompanyRzActivity.class);
                        startActivity(intent);
                        // Finishing here means that going back from CompanyRzActivity skips this
                        // page.
                        finish();
                    } else {
                        ThreeToastUtil.showShortToast(mContext, "请阅读并同意华建社企业认证协议");
                    }
                }
            });
        } else if ("1".equals(auth_flag)) {
            ll_0.setVisibility(View.GONE);
            ll_1.setVisibility(View.VISIBLE);
            button_title_right.setVisibility(View.GONE);
            jiaocheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toWebView();
                }
            });
            // The fail reason is copied straight from the Company fetched on success.
            tv_fail_reason.setText(company.getFail_reason());
            // Re-submission goes straight to CompanyRzActivity without the checkbox check used on
            // the ll_0 panel.
            rerz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CompanyRzActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        button_title_right = (Button) findViewById(R.id.button_title_right);
        webView = (WebView) findViewById(R.id.webview);
        jiaocheng = (TextView) findViewById(R.id.jiaocheng);
        rerz = (TextView) findViewById(R.id.rerz);
        viewinfo = findViewById(R.id.viewinfo);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        ll_0 = (LinearLayout) findViewById(R.id.ll_0);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        confirm = (TextView) findViewById(R.id.confirm);
        tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);

    }

    @Override
    protected void setListener() {
        // The back arrow is routed through onClick below, which finishes the activity.
        titleLeft.setOnClickListener(this);
        titleText.setText("企业认证");
        // The agreement text opens the same web page as the tutorial links.
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWebView();
            }
        });

    }

    /**
     * Opens WebviewActivity with keytype "4" without finishing, so back returns here.
     */
    private void toWebView() {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("keytype", "4");
        startActivity(intent);

    }

    @Override
    protected void getExras() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.button_title_left) {
            finish();
        }
    }
}
