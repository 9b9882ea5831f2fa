/*
 * Resends an invoice application to an email address. The application id arrives as the apply_id
 * intent extra, and the confirm button sends it to invoiceApplyResend together with the user's
 * token and the trimmed email. The request callbacks show a saving dialog while the request runs,
 * show the server's message, and close the screen one second after a success.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class ApplyResendActivity extends BaseActivity {

    private View other;
    private ImageButton button_title_left;
    private EditText et_email;
    private Button login_confirm;

    private User user;
    /**
     * Read from the apply_id intent extra in getExras; it is null if the caller did not supply
     * that extra.
     */
    private String apply_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_resend);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void getExras() {
        this.apply_id = mIntent.getStringExtra("apply_id");
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {

        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information) {

            case INVOICE_APPLY_RESEND:
                // A saving dialog stays up until callAfterDataBack cancels it.
                showProgressDialog("正在保存");

                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information) {

            case INVOICE_APPLY_RESEND:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information) {

            case INVOICE_APPLY_RESEND:
                showTextDialog(result.getMsg());
                // The 1000 ms delay keeps the message dialog visible before the screen closes.
                button_title_left.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {

        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information) {

            case INVOICE_APPLY_RESEND:
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information) {

            case INVOICE_APPLY_RESEND:
                // Without a server result there is no message to show, so only a retry prompt
                // appears.
                showTextDialog("请重试");
                break;
        }
    }

    @Override
    protected void findView() {

        other = findViewById(R.id.other);
        button_title_left = (ImageButton)findViewById(R.id.button_title_left);
        et_email = (EditText)findViewById(R.id.et_email);
        login_confirm = (Button)findViewById(R.id.login_confirm);
    }

    @Override
    protected void setListener() {
        // Tapping the other view closes the screen, the same as the title back button.
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        button_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        login_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is only trimmed before sending; the server's reply message reports
                // whether it was accepted.
                String email = et_email.getText().toString().trim();
                getNetWorker().invoiceApplyResend(user.getToken(), apply_id, email);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations makes the screen leave without a transition.
        overridePendingTransition(0, 0);
    }
}
