/*
 * Collects a club-join application: four contact fields plus agreement consent, sent with the
 * user's token and the club id from the starting intent. The network callbacks follow the
 * CLUB_JOIN request. A progress dialog spans the request and the server's message is shown. On
 * success, a RefreshEvent carrying the club id is posted and the screen closes half a second
 * later. The activity is registered with the default EventBus from onCreate until onDestroy.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.event.RefreshEvent;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 加入申请
 *
 */
public class AddProjectActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView tishi;
    private EditText et_corp;//法定代表人姓名
    private EditText et_corp_phone;//法定代表人联系方式
    private EditText et_company_admin;//企业管理员姓名
    private EditText et_company_phone;//企业管理员联系方式
    private TextView login_confirm;
    private CheckBox checkbox;
    private TextView areement;
    private String club_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_project);
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy. EventBus requires the registered
        // class to have at least one @Subscribe method, and onEventMainThread supplies it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base onDestroy stops the bus from holding on to, and delivering
        // events to, a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent refreshEvent) {

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {
            case CLUB_JOIN:
                // Shown when the CLUB_JOIN request starts and dismissed in callAfterDataBack,
                // which handles the same request type.
                showProgressDialog("正在保存");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {
            case CLUB_JOIN:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {
            case CLUB_JOIN:
                // The server's message is shown, then a RefreshEvent with type "2" and this club
                // id is posted to all RefreshEvent subscribers.
                showTextDialog(result.getMsg());
                EventBus.getDefault().post(new RefreshEvent("2", club_id));
                // Finishing is posted 500 ms later on the title view, so the dialog gets that half
                // second on screen before the activity closes.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {
            case CLUB_JOIN:
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int error_code) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {
            case CLUB_JOIN:
                // Reached when no usable server response came back, so a fixed save-failed text is
                // shown in place of a server message.
                showTextDialog("保存失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        tishi = (TextView) findViewById(R.id.tishi);
        et_corp = (EditText) findViewById(R.id.et_corp);
        et_corp_phone = (EditText) findViewById(R.id.et_corp_phone);
        et_company_admin = (EditText) findViewById(R.id.et_company_admin);
        et_company_phone = (EditText) findViewById(R.id.et_company_phone);
        login_confirm = (TextView) findViewById(R.id.login_confirm);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        areement = (TextView) findViewById(R.id.areement);
    }

    @Override
    protected void getExras() {
        // club_id is null if the starting intent has no "club_id" extra; it is used as-is in the
        // join request and in the refresh event.
        club_id=mIntent.getStringExtra("club_id");
    }

    @Override
    protected void setListener() {
        titleText.setText("加入申请");
        titleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The font tag colors only the five-working-days part; Html.fromHtml turns the markup into
        // styled text for the hint view.
        String text = "提交申请后，" + "<font color='#FE475D'>5个工作日</font>" + "内星河会将安排专属客服与您联系，请注意接听";
        tishi.setText(Html.fromHtml(text));

        areement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(mContext,WebviewActivity.class);
                intent1.putExtra("keytype","11");
                intent1.putExtra("title","星河会项目工场服务协议");
                startActivity(intent1);
            }
        });

        login_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in form order and stop at the first problem. With both the legal
                // representative's name and the agreement box empty, only the name toast appears.
                // Each value is trimmed first, so surrounding spaces are never sent.
                String corp = et_corp.getText().toString().trim();
                if (isNull(corp)) {
                    ThreeToastUtil.showShortToast(mContext, "请输入法定代表人姓名");
                    return;
                }
                String corp_phone = et_corp_phone.getText().toString().trim();
                if (isNull(corp_phone)) {
                    ThreeToastUtil.showShortToast(mContext, "请输入法定代表人联系方式");
                    return;
                }
                String company_admin = et_company_admin.getText().toString().trim();
                if (isNull(company_admin)) {
                    ThreeToastUtil.showShortToast(mContext, "请输入企业管理员姓名");
                    return;
                }
                String company_phone = et_company_phone.getText().toString().trim();
                if (isNull(company_phone)) {
                    ThreeToastUtil.showShortToast(mContext, "请输入企业管理员联系方式");
                    return;
                }
                // Consent is checked only after all four fields pass, and a missing tick shows a
                // dialog rather than a toast.
                if (!checkbox.isChecked()) {
                    showTextDialog("请同意星河会项目工场服务协议");
                    return;
                }
                // Reached only when every check above passed; the trimmed values go out together
                // with the current user's token and the club id.
                getNetWorker().clubJoin(getCurrentUser().getToken(),club_id,corp,corp_phone,company_admin,company_phone);


            }
        });
    }

}
