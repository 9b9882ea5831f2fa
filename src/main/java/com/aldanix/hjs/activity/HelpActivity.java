/*
 * Shows a help centre: a list of questions fetched from the server, each opening a web page, plus
 * an icon for phoning the service number. onCreate caches the current user and the system init
 * info, then requests the questions. On success the question list is replaced and initPage
 * inflates one row per question into ll_question. The phone icon opens a confirm dialog whose OK
 * button runs call. call places the call only when CALL_PHONE is already granted and otherwise
 * asks for it; onRequestPermissionsResult then runs call again.
 */
package com.aldanix.hjs.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Question;
import com.aldanix.hjs.model.SysInitInfo;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.dialog.ThreeButtonDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private ImageView phone;
    private LinearLayout ll_question;

    private User user;
    private ThreeButtonDialog logCallDialog;
    /**
     * Cached once in onCreate; it supplies the service phone number for both the dialog text and
     * the dial URI.
     */
    private SysInitInfo initInfo;
    private ArrayList<Question> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_helplist);
        user = BaseApplication.getInstance().getCurrentUser();
        initInfo = BaseApplication.getInstance().getSysInitInfo();
        super.onCreate(savedInstanceState);
        // The questions request is sent after super.onCreate; its result arrives in
        // callBackForServerSuccess.
        getNetWorker().userQuestion();
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_QUESTION:

                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action){
            case USER_QUESTION:

                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_QUESTION:
                // The old contents are cleared so the list holds only this response's questions
                // before the rows are built.
                questions.clear();
                questions.addAll(result.getObjects());
                initPage();
                break;
        }
    }

    private void initPage() {
        // Each row's text view carries its Question as a tag under R.id.TAG, and the click
        // listener reads it back from the tapped view.
        for (Question question : questions){
            // With a null parent the row's root layout parameters from XML are not applied;
            // addView then gives it the LinearLayout's default parameters.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_help_question,null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(question.getTitle());
            tv_name.setTag(R.id.TAG,question);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Question question2 = (Question) view.getTag(R.id.TAG);
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    // WebviewActivity receives keytype "8", the question's content URL as keyid
                    // and its subtitle as title.
                    intent.putExtra("keytype","8");
                    intent.putExtra("keyid",question2.getContent_url());
                    intent.putExtra("title",question2.getSubtitle());
                    mContext.startActivity(intent);
                }
            });
            ll_question.addView(view);
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_QUESTION:

                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, final int code) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_QUESTION:

                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        phone = (ImageView) findViewById(R.id.phone);
        ll_question = (LinearLayout)findViewById(R.id.ll_question);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText("帮助中心");
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallDialog();
            }
        });

    }

    private void showCallDialog() {
        // The dialog is built once and reused, so the phone number in its text is the one initInfo
        // held when the dialog was first created.
        if (logCallDialog == null) {
            logCallDialog = new ThreeButtonDialog(mContext);
            logCallDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            logCallDialog.setText("您确定要拨打"+initInfo.getSys_service_phone()+"吗？");
            logCallDialog.setLeftButtonText("取消");
            logCallDialog.setRightButtonText("确定");
            logCallDialog.setButtonListener(new ButtonCallListener());
        }
        logCallDialog.show();
    }

    private class ButtonCallListener implements ThreeButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(ThreeButtonDialog btnDialog) {
            // The left button only closes the dialog; the right button closes it and then dials.
            btnDialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog btnDialog) {
            btnDialog.cancel();
            call();
        }

    }

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Without the permission, checkReadPermission starts the system prompt and returns false, so
     * nothing is dialled now; dialling is retried from onRequestPermissionsResult.
     */
    public void call() {//拨打电话
        String[] permission={
                Manifest.permission.CALL_PHONE
        };

        // 检查是否获得了拨号权限
        if (checkReadPermission(permission[0], REQUEST_CALL_PERMISSION)) {


            // 有拨号的权限，直接拨打
            String phoneNum = initInfo.getSys_service_phone() ;
            // ACTION_CALL with a tel: URI dials at once without a confirmation screen, which is
            // why CALL_PHONE must be granted first.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            startActivity(intent);
        }
    }


    /**
     * Returns true only when the permission is already granted; otherwise it requests the
     * permission and returns false.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==REQUEST_CALL_PERMISSION) {
            // If the first permission is denied, a toast is shown. If it is granted, or the
            // permissions array is empty because the request was interrupted, call runs again,
            // re-checks the permission and may prompt once more.
            if(permissions.length!=0&&grantResults[0]!= PackageManager.PERMISSION_GRANTED) {
                ThreeToastUtil.showShortToast(mContext,"请允许拨号权限后再试");
            }else{
                call();
            }
        }
    }
}
