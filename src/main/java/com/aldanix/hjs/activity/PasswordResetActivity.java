/*
 * Lets the user change the login password through three fields: current, new and repeated new.
 * Each field has its own OnTextChangeListener, and every edit re-runs checkNextable. That method
 * enables the confirm button only while both passwords are filled in and the repeat matches, and
 * it stores the trimmed current and new values in old_password and password. The network callbacks
 * cast the request type but handle none of the cases.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 登录密码的修改
 */
public class PasswordResetActivity extends BaseActivity {


    private Button loginBtn;
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private EditText old_pass;
    private EditText login_pass;
    private EditText repeat_pass;
    private String old_password;
    private String password;
    private User user;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_passwordreset);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int returnCode) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {

        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        old_pass = (EditText) findViewById(R.id.old_pass);
        login_pass = (EditText) findViewById(R.id.login_pass);
        repeat_pass = (EditText) findViewById(R.id.repeat_pass);
        loginBtn = (Button) findViewById(R.id.login_confirm);

        // The title is set here, right after the views are looked up, rather than in setListener.
        titleText.setText("修改登录密码");
    }

    @Override
    protected void setListener() {

        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each field gets a separate watcher, but all three only call checkNextable, so editing
        // any field re-evaluates the button.
        old_pass.addTextChangedListener(new OnTextChangeListener());
        login_pass.addTextChangedListener(new OnTextChangeListener());
        repeat_pass.addTextChangedListener(new OnTextChangeListener());
    }


    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and are left
     * empty.
     */
    private class OnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkNextable();
        }
    }

    /**
     * 让下一步按钮可点
     */
    private void checkNextable() {
        // Values are trimmed before checking, so surrounding spaces are ignored: a new password "
        // 123 " and a repeat "123" count as matching.
        old_password = old_pass.getText().toString().trim();
        password = login_pass.getText().toString().trim();
        String password2 = repeat_pass.getText().toString().trim();
        boolean isNextable = false;
        // The repeat gets no isNull check of its own because it must equal password, which has
        // already passed that check; for example, old "a", new "b" and repeat "" leave the button
        // disabled.
        if (!isNull(old_password) && !isNull(password) && password.equals(password2)) {
            isNextable = true;
        }
        // The button state is set on every edit, so it turns off again as soon as a field is
        // cleared or the repeat stops matching.
        if (isNextable) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

}
