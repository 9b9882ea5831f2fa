/*
 * Shows one user's profile, chosen by the user_id extra, with a title action and job handling that
 * depend on the flag extra. It reuses the add page's layout and loads UserInfo on create. Once the
 * success callback delivers it, initPage fills the views and also shows iv_auth when auth_flag is
 * "10". With flag "1" the right title button adds the user to the current company with the typed
 * job. With any other flag, including a missing one, the button opens a private chat through
 * RongIM and closes the page. With flag "2", every change to the job field is also sent to the
 * server.
 */
package com.aldanix.hjs.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserInfo;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import io.rong.imkit.RongIM;

public class CompanyUserEditInfoActivity extends BaseActivity{

    private TextView tv_nickname;
    private TextView tv_campany_name;
    private TextView tv_bmzw;
    private CustomShapeImageView iv_avatar;
    private TextView tv_phone;
    private TextView tv_email;
    private TextView tv_copy;
    private TextView tv_address;
    private EditText et_job;
    private String user_id;
    private UserInfo userInfo;
    private TextView tv_left;
    private TextView tv_right;
    private User user;
    private ImageView iv_close;
    private TextView tv_id;
    /**
     * Read from the intent in getExras. It is compared only against "1" in initPage and "2" in the
     * job watcher, so any other value gets the chat button and no live job saving.
     */
    private String flag;
    private ImageView iv_auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is the same layout as the add page, so findView expects the same ids plus iv_auth.
        setContentView(R.layout.activity_company_user_add_info);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // The profile request needs user_id from getExras. Its reply is handled under
        // USER_GET_USER_INFO.
        getNetWorker().getUserInfo(user.getToken(), user_id);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
            // Only the add request is wrapped in a progress dialog. The profile load and the job
            // edits run without one.
            case COMPANY_USER_ADD:
                showProgressDialog("请稍后");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
            case COMPANY_USER_ADD:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
            case COMPANY_USER_ADD:
                showTextDialog(result.getMsg());
                // The page closes 500 ms after the server's message is shown, giving the message
                // time to appear.
                tv_nickname.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
            case USER_GET_USER_INFO:
                // The first result object is taken as the profile, and the views are then filled
                // from it.
                userInfo = (UserInfo)result.getObjects().get(0);
                initPage();
                break;
        }
    }

    private void initPage() {
        tv_nickname.setText(userInfo.getRealname());
        tv_campany_name.setText(userInfo.getCompany_name());
        tv_bmzw.setText(userInfo.getJob());
        // The badge is shown only for the exact string "10". Any other value, null included, hides
        // it.
        if("10".equals(userInfo.getAuth_flag())) {
            iv_auth.setVisibility(View.VISIBLE);
        } else {
            iv_auth.setVisibility(View.GONE);
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop()
                ;
        Glide.with(mContext).load(BaseUtil.getFullUrl(userInfo.getAvatar()))
                .apply(options)
                .into(iv_avatar);
        tv_phone.setText(userInfo.getPhone());
        tv_email.setText(userInfo.getEmail());
        tv_address.setText(userInfo.getCompany_address());
        // When a job exists, the field is prefilled with it and the cursor is put at its end.
        if(!isNull(userInfo.getJob())) {
            et_job.setText(userInfo.getJob());
            et_job.setSelection(userInfo.getJob().length());
        }
        // The same id is what the private-chat branch passes to RongIM.
        tv_id.setText("ID:"+userInfo.getId());

        tv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.VISIBLE);
        // flag "1": add this user as an employee; otherwise offer a private chat
        if("1".equals(flag)) {
            tv_right.setText("添加员工");
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String job = et_job.getText().toString().trim();
                    if (isNull(job)) {
                        ThreeToastUtil.showShortToast(mContext, "请输入职位");
                        return;
                    }
                    companyUserAdd(job);
                }
            });
        } else {
            tv_right.setText("私聊");
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat is opened with the loaded user's id and real name, and this page is
                    // closed so the chat replaces it.
                    RongIM.getInstance().startPrivateChat(mContext, userInfo.getId(), userInfo.getRealname());
                    finish();
                }
            });
        }



    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
            case COMPANY_USER_ADD:
                // Server rejections are reported only for the add request. Responses to the job
                // edits match no case in any of these callbacks.
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorId) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch(information) {
            case COMPANY_USER_ADD:
                showTextDialog("请重试");
                break;
        }
    }

    @Override
    protected void findView() {

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_campany_name = (TextView) findViewById(R.id.tv_campany_name);
        tv_bmzw = (TextView) findViewById(R.id.tv_bmzw);
        iv_avatar = (CustomShapeImageView) findViewById(R.id.iv_avatar);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_job = (EditText) findViewById(R.id.et_job);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_id = (TextView) findViewById(R.id.tv_id);
        iv_auth = (ImageView) findViewById(R.id.iv_auth);

    }

    @Override
    protected void getExras() {
        user_id = mIntent.getStringExtra("user_id");
        // A missing extra leaves flag null, which the equals calls against string literals handle
        // without a null check.
        flag = mIntent.getStringExtra("flag");

    }

    @Override
    protected void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Until the profile arrives, userInfo is null, so the copy does nothing.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (userInfo == null) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", userInfo.getEmail()));
                showTextDialog("已复制到剪贴板");
            }
        });

        et_job.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // flag "2": the job title is saved on every change
                if("2".equals(flag)) {
                    // One request is sent per text change with the whole current text. Typing
                    // "abc" sends "a", "ab" and "abc" in turn. If the watcher is already
                    // registered when initPage calls setText on et_job, that prefill also fires
                    // here and sends the loaded job back.
                    getNetWorker().companyEditUserJob(user.getToken(), user.getCompany_id(),
                            user_id, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * This is called only from the flag "1" button, after the job has been trimmed and checked for
     * emptiness.
     */
    public void companyUserAdd(String job) {
        getNetWorker().companyUserAdd(user.getToken(),user.getCompany_id(),user_id,job);
    }


}
