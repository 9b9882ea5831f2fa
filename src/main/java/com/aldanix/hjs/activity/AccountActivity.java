/*
 * Shows the phone number bound to the current user and opens the phone-change screen when that row
 * is tapped. The number is read from the application's current user on every resume, so coming
 * back from ChangePhoneActivity shows whatever the application holds then. Several rows are looked
 * up, but only the phone row gets a click listener. The network callbacks have no cases.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 账号绑定
 *
 */
public class AccountActivity extends BaseActivity implements OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private LinearLayout tel_phone;
    private LinearLayout qq;
    private LinearLayout email;
    private LinearLayout xinlang;
    private TextView tv_phone;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        // Refreshing in onResume rather than onCreate re-reads the user every time the screen
        // comes back to the front, as well as on first start.
        initPage();
        super.onResume();
    }

    private void initPage() {
        // Expects a current user to be set on the application and tv_phone to be looked up
        // already; with no current user, the getMobile call throws a NullPointerException.
        user = BaseApplication.getInstance().getCurrentUser();
        tv_phone.setText(user.getMobile());
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        // Empty switch on the request type: no network request result affects this screen.
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int error_code) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        tel_phone = (LinearLayout) findViewById(R.id.tel_phone);
        qq = (LinearLayout) findViewById(R.id.qq);
        email = (LinearLayout) findViewById(R.id.email);
        xinlang = (LinearLayout) findViewById(R.id.xinlang);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("账号绑定");
        // The activity itself handles this row's click, dispatched by view ID in onClick below.
        tel_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel_phone:
                // The phone row opens ChangePhoneActivity; any new number is picked up by initPage
                // when this screen resumes.
                startActivity(new Intent(mContext, ChangePhoneActivity.class));
                break;

        } // switch
    } // onClick

}
