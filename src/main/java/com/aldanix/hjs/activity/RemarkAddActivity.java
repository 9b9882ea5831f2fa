/*
 * Lets the user set a remark for another user and shows that user's tags as one comma-separated
 * line. The user comes in as the "userInfo" intent extra, initPage copies its remark and tags into
 * the views, and every onResume fetches the same user again by id, so a USER_GET_USER_INFO success
 * replaces userInfo and renders it again. The confirm button sends the trimmed remark. On success
 * the IM user cache is updated and the screen closes after a short delay. Only the save request
 * shows a progress dialog.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.FriendTag;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserInfo;
import com.aldanix.hjs.util.IMManager;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 描述：设置备注和标签
 */
public class RemarkAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private EditText et_remark;
    private TextView tv_tag;
    private Button login_confirm;
    /**
     * Starts as the intent extra and is replaced by each USER_GET_USER_INFO result; its id drives
     * the fetch, the save and the tag screen.
     */
    private UserInfo userInfo;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and current user are set before super.onCreate, and initPage runs after it
        // because it reads userInfo and et_remark, which must be assigned by then.
        this.setContentView(R.layout.activity_remark_add);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        initPage();

    }

    /**
     * 初始化
     */
    private void initPage() {
        // The remark is only copied when isNull rejects it as empty, and the cursor is put after
        // its last character.
        if (!isNull(userInfo.getRemark())){
            et_remark.setText(userInfo.getRemark());
            et_remark.setSelection(userInfo.getRemark().length());
        }

        // The buffer stays null until the first tag, so no comma leads: tags A, B, C give "A,B,C",
        // and an empty tag list leaves the label blank.
        StringBuffer buffer = null;
        for (FriendTag tag:userInfo.getTags()) {
            if (buffer == null){
                buffer = new StringBuffer();
                buffer.append(tag.getName());
            }else{
                buffer.append(",");
                buffer.append(tag.getName());
            }
        }
        if (buffer != null){
            tv_tag.setText(buffer.toString());
        }else{
            tv_tag.setText("");
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from TagAddActivity, so tag changes made
        // there appear once the result arrives and initPage runs again.
        getNetWorker().getUserInfo(user.getToken(), userInfo.getId());
        super.onResume();
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        // Paired with callAfterDataBack, which closes this dialog for the same request whether it
        // succeeded or failed.
        switch (information) {
            case SOCIAL_SET_FRIEND_REMARK:
                showProgressDialog("正在保存");
                break;
        }

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        switch (information) {
            case SOCIAL_SET_FRIEND_REMARK:
                cancelProgressDialog();
                break;
        }

    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task,
                                            ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        switch (information) {
            case SOCIAL_SET_FRIEND_REMARK:
                showTextDialog(result.getMsg());
                // A blank remark makes the IM cache fall back to the real name. Either way the
                // avatar path is turned into a full URL first.
                if (isNull(et_remark.getText().toString().trim())){
                    IMManager.getInstance().updateUserInfoCache(userInfo.getId(),userInfo.getRealname(),Uri.parse(BaseUtil.getFullUrl(userInfo.getAvatar())));
                }else{
                    IMManager.getInstance().updateUserInfoCache(userInfo.getId(),et_remark.getText().toString().trim(),Uri.parse(BaseUtil.getFullUrl(userInfo.getAvatar())));
                }
                // The 500 ms delay leaves the result message on screen briefly before the activity
                // closes.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);
                break;
            case USER_GET_USER_INFO:
                // Only the first object of the result is used.
                userInfo = (UserInfo) result.getObjects().get(0);
                initPage();
                break;
            default:
                break;

        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        switch (information) {

            case SOCIAL_SET_FRIEND_REMARK:
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        switch (information) {

            case SOCIAL_SET_FRIEND_REMARK:
                showTextDialog("保存失败");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void findView() {
        titleText = (TextView) this.findViewById(R.id.text_title);
        titleLeft = (ImageButton) this.findViewById(R.id.button_title_left);
        titleRight = (Button) this.findViewById(R.id.button_title_right);
        login_confirm = (Button) this.findViewById(R.id.login_confirm);

        et_remark = (EditText) this.findViewById(R.id.et_remark);
        tv_tag = (TextView) this.findViewById(R.id.tv_tag);
    }

    @Override
    protected void getExras() {
        userInfo = (UserInfo) mIntent.getSerializableExtra("userInfo");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RemarkAddActivity.this.finish();
            }
        });
        titleText.setText("设置备注和标签");

        tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TagAddActivity.class);
                // The user is passed under the key "userinfo".
                intent.putExtra("userinfo",userInfo);
                startActivity(intent);
            }
        });
        login_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = et_remark.getText().toString().trim();
                // The remark is trimmed and may be empty, which sends an empty remark.
                getNetWorker().socialSetFriendRemark(user.getToken(),userInfo.getId(),remark);
            }
        });

    }


    /**
     * No view is routed here; each listener is attached directly in setListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
