/*
 * Creates a new group notice or edits the one passed in, then reports back to the caller. getExras
 * reads an optional "notice" and the "group_id". setListener uses notice to choose the title and
 * prefill the text, and the confirm button sends a save request whose id is "0" for a new notice
 * or the existing notice's id otherwise. After a successful save the server message is shown, and
 * 500 ms later setResult returns RESULT_OK, which GroupNoticeActivity answers by reloading page 1.
 */
package com.aldanix.hjs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.GroupNotice;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class GroupNoticeEditActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private EditText extext;
    private Button login_confirm;
    private User user;
    private GroupNotice notice;
    private String group_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_notice_edit);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case SOCIAL_GROUP_NOTICE_SAVE:
                // This progress dialog is closed in callAfterDataBack.
                showProgressDialog("正在保存");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case SOCIAL_GROUP_NOTICE_SAVE:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case SOCIAL_GROUP_NOTICE_SAVE:
                showTextDialog(result.getMsg());
                // Posting to titleText delays setResult by 500 ms after the message dialog is
                // shown, so the screen stays open briefly before finishing.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult();
                    }
                },500);
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case SOCIAL_GROUP_NOTICE_SAVE:
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, final int code) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case SOCIAL_GROUP_NOTICE_SAVE:
                showTextDialog("保存失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        extext = (EditText) findViewById(R.id.extext);
        login_confirm = (Button) findViewById(R.id.login_confirm);

    }

    @Override
    protected void getExras() {
        notice = (GroupNotice) mIntent.getSerializableExtra("notice");
        group_id = mIntent.getStringExtra("group_id");
    }

    @Override
    protected void setListener() {
        // notice is null when the caller passed no "notice" extra, which is the create path.
        if (notice == null) {
            titleText.setText("发布公告");
        }else{
            titleText.setText("公告编辑");
            extext.setText(notice.getContent());
            // Places the cursor after the prefilled text.
            extext.setSelection(notice.getContent().length());
        }
        // INVISIBLE hides the right title button but keeps its space in the layout.
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        login_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check looks at the untrimmed text, while the request sends the trimmed
                // text.
                if (isNull(extext.getText().toString())){
                    showTextDialog("请输入公告内容");
                    return;
                }

                // "0" is the id sent for a new notice; an edit sends the existing notice's id.
                String id = "0";
                if (notice != null) {
                    id = notice.getId();
                }

                getNetWorker().socialGroupNoticeSave(user.getToken(),id,group_id,extext.getText().toString().trim());
            }
        });


    }

    /**
     * Reuses the incoming intent as the result data and adds the text under "nametxt"; the list
     * screen acts only on the result code and request code.
     */
    public void setResult() {
        mIntent.putExtra("nametxt", extext.getText().toString());
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

}
