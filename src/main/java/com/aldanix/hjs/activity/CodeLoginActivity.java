/*
 * Drives a phone-number login in which the user requests an SMS code, enters it and signs in.
 * SendButtonListener checks the number, records it in username and asks for a code. A successful
 * send swaps the send button for a 60-second countdown that TimeThread runs and TimeHandler draws.
 * The login button asks for a login only while the field still holds that recorded number. The
 * result then routes to profile completion or to the main screen, with an optional IM reconnect
 * first, and every route finishes the activity stack.
 */
package com.aldanix.hjs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.IMManager;
import com.pelvelor.ThreeActivityManager;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class CodeLoginActivity extends BaseActivity {

    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;

    private TextView textView;
    private LinearLayout ll_quick,ll_again;
    private EditText usernameEditText,login_code;
    private Button loginBtn,sendcode;
    private CheckBox checkBox;
    private TextView areementTextView,second;
    /**
     * Countdown thread for the current send; onDestroy cancels it.
     */
    private TimeThread timeThread;

    /**
     * Phone number captured when a code was requested; login compares the field against it, so a
     * number edited after sending is rejected.
     */
    private String username;

    /**
     * Agreement sentence whose clickable ranges are fixed character offsets, so any change to the
     * text must move the setSpan offsets with it.
     */
    private SpannableString sStr;

    /**
     * The layout is set before super.onCreate so the view lookups in findView have a content view
     * to search.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        setContentView(R.layout.activity_code_login);
        super.onCreate(paramBundle);
    }

    @Override
    protected void onDestroy() {
        if (timeThread != null) {
            timeThread.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows a progress dialog for each of the two requests before it goes out; callAfterDataBack
     * closes it whatever the outcome.
     */
    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SMS_SEND:
                showProgressDialog("正在获取验证码");
                break;
            case USER_MOBILE_LOGIN:
                showProgressDialog("正在登录");
                break;
        }

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SMS_SEND:
                cancelProgressDialog();
                break;
            case USER_MOBILE_LOGIN:
                cancelProgressDialog();
                break;
        }
    }

    /**
     * Both the SMS and login success paths end here; a failure goes to callBackForServerFailed or
     * callBackForGetDataFailed instead.
     */
    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SMS_SEND:
                // The number shown is the masked form of the recorded username, not the current
                // field text.
                textView.setText("验证码已发送到 " + ThreeUtil.hide(username, "1"));
                ll_again.setVisibility(View.VISIBLE);
                sendcode.setVisibility(View.GONE);
                // Starts a fresh countdown on each successful send; the handler swaps the send
                // button for the seconds row and back.
                timeThread = new TimeThread(new TimeHandler(this));
                timeThread.start();
                break;
            case USER_MOBILE_LOGIN:
                // The first result object is taken as the logged-in user.
                User user = (User) result.getObjects().get(0);
                // A complete_info of "0" sends the user to the profile-completion screen, passing
                // the token and user in the intent, without storing the user or uid.
                if ("0".equals(user.getComplete_info())) {
                    ThreeActivityManager.finishAll();
                    Intent intent = new Intent(this, NewClientEditActivity.class);
                    intent.putExtra("token", user.getToken());
                    intent.putExtra("user", user);
                    startActivity(intent);
                    finish();
                }else{
                    // Only the completed-profile path stores the user in the application and
                    // persists uid.
                    getApplicationContext().setUser(user);
                    //保存uid
                    ThreeSharedPreferencesUtil.save(mContext, "uid", user.getId());
                    // An IM reconnect happens only when both stored flags isNotice and grant equal
                    // "1"; any other value, including a missing one, goes straight to the main
                    // screen.
                    if ("1".equals(ThreeSharedPreferencesUtil.get(mContext, "isNotice"))) {
                        //如果通知打开应用通知，则更新缓存信息
                        if ("1".equals(ThreeSharedPreferencesUtil.get(mContext, "grant"))) {
                            IMManager.getInstance().updateUserInfoCache(user.getId(), user.getRealname(), Uri.parse(BaseUtil.getFullUrl(user.getAvatar())));
                            reconnect(user.getRy_token());
                        }else{
                            toMain();
                        }
                    }else{
                        toMain();
                    }
                }
                break;
        }
    }

    /**
     * 重连
     */
    private void reconnect(String token) {
        // Every callback (bad token, success, error) ends in toMain, so IM connection failure
        // never blocks login.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                log_e("---onTokenIncorrect--");
                toMain();
            }

            @Override
            public void onSuccess(String userId) {
                log_e("---onSuccess--" + userId);
                toMain();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                log_e("---onError--" + errorCode);
                toMain();
            }
        });
    }

    /**
     * Clears all tracked activities, then opens the main screen and finishes this one, so back
     * does not return to login.
     */
    private void toMain(){
        ThreeActivityManager.finishAll();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the server's own message for either request.
     */
    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SMS_SEND:
                showTextDialog(result.getMsg());
                break;
            case USER_MOBILE_LOGIN:
                showTextDialog(result.getMsg());
                break;
        }
    }

    /**
     * Shows a fixed message per request; the error code paramInt is not used.
     */
    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int paramInt) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SMS_SEND:
                showTextDialog("获取验证码失败");
                break;
            case USER_MOBILE_LOGIN:
                showTextDialog("登录失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);

        textView = (TextView) findViewById(R.id.textview);
        ll_quick = (LinearLayout) findViewById(R.id.ll_quick);
        login_code = (EditText) findViewById(R.id.login_code);
        ll_again = (LinearLayout) findViewById(R.id.ll_again);
        second = (TextView) findViewById(R.id.second);
        sendcode = (Button) findViewById(R.id.sendcode);
        areementTextView = (TextView) findViewById(R.id.areement);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        usernameEditText = (EditText) findViewById(R.id.login_username);
        loginBtn = (Button) findViewById(R.id.login_confirm);

        // In this sentence characters 10 to 18 form the user agreement title and 20 to 28 the
        // privacy policy title, with the conjunction at 19 left plain. The end offsets 19 and 29
        // are exclusive.
        sStr = new SpannableString("登录注册代表您已同意华建社用户注册协议和华建社隐私保护政策");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                // keytype "1" selects the registration agreement page; the privacy span below uses
                // "10" plus an explicit title.
                intent.putExtra("keytype", "1");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去掉下划线
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("keytype", "10");
                intent.putExtra("title", "华建社隐私保护政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去掉下划线
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the spans from growing if text is inserted at their edges.
        sStr.setSpan(clickableSpan, 10, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sStr.setSpan(clickableSpan2, 20, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.t_a)), 10, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.t_a)), 20, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fully transparent highlight hides the colored flash LinkMovementMethod draws on a
        // tapped span.
        areementTextView.setHighlightColor(Color.parseColor("#00FFFFFF"));
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        areementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        areementTextView.setText(sStr);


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
        sendcode.setOnClickListener(new SendButtonListener());
        // The checkbox, phone field and code field all call checkNextable, so the login button
        // state follows any of the three changing.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkNextable();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty code first, then a number differing from the one
                // the code was sent to. If no code was ever sent, username is null and equals
                // fails, so the second dialog shows.
                String code = login_code.getText().toString().trim();
                if (isNull(code)) {
                    showTextDialog("请输入验证码");
                } else if (!usernameEditText.getText().toString().trim().equals(username)) {
                    showTextDialog("请重新验证手机号");
                } else {
                    getNetWorker().userMobileLogin(username, code);
                }
            }
        });
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button appears only at exactly 11 characters. INVISIBLE rather than
                // GONE keeps its layout space reserved.
                if (s.length() == 11) {
                    sendcode.setVisibility(View.VISIBLE);
                } else {
                    sendcode.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextable();
            }
        });
        login_code.addTextChangedListener(new OnTextChangeListener());
        areementTextView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // A selection start other than -1 is taken as a tap already handled by one of the
                // spans, so the agreement page is not opened twice.
                if (areementTextView.getSelectionStart() != -1) {
                    return;
                }
                //跳转注册协议界面
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("keytype", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Enables login only when the trimmed code and phone are both non-empty and the agreement box
     * is checked. For example, with the phone and code filled but the box unchecked, the button
     * stays disabled.
     */
    private void checkNextable(){
        String code = login_code.getText().toString().trim();
        String username = usernameEditText.getText().toString().trim();
        boolean nextable = !isNull(code) && !isNull(username) && checkBox.isChecked();
        if (nextable) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    /**
     * Static handler that holds the activity explicitly. what carries the remaining seconds, and
     * -1 marks the end of the countdown.
     */
    @SuppressLint("HandlerLeak")
    private static class TimeHandler extends Handler {
        CodeLoginActivity activity;

        public TimeHandler(CodeLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Each tick keeps the seconds row visible and the send button gone, then shows the
            // count, for example "60" down to "1".
            if (msg.what != -1) {
                activity.ll_again.setVisibility(View.VISIBLE);
                activity.sendcode.setVisibility(View.GONE);
                activity.second.setText("" +msg.what );
            } else {
                // At the end the send button returns relabelled as a resend button and the seconds
                // row hides.
                activity.sendcode.setText("重新发送");
                activity.sendcode.setVisibility(View.VISIBLE);
                activity.ll_again.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Background countdown: it sends 60, 59 and so on down to 1 at one-second intervals, then
     * sends -1.
     */
    private class TimeThread extends Thread {
        private int curr;
        private TimeHandler timeHandler;

        public TimeThread(TimeHandler timeHandler) {
            this.timeHandler = timeHandler;
        }

        /**
         * Takes effect only at the next loop check, so up to one more second passes, and the final
         * -1 message is still sent.
         */
        void cancel() {
            curr = 0;
        }

        @Override
        public void run() {
            curr = 60;
            while (curr > 0) {
                timeHandler.sendEmptyMessage(curr);
                try {
                    // An interrupt just shortens that tick; the counter still decrements.
                    sleep(1000);
                } catch (InterruptedException e) {
                }
                curr--;
            }
            timeHandler.sendEmptyMessage(-1);
        }
    }

    /**
     * Validates the untrimmed field text as exactly 11 digits before requesting a login-purpose
     * code. username is updated even when validation fails.
     */
    private class SendButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            username = usernameEditText.getText().toString();
            if (isNull(username)) {
                showTextDialog("请输入手机号");
            } else if (!username.matches("\\d{11}")) {
                showTextDialog("您输入的手机号不正确");
            } else {
                getNetWorker().smsSend("", username, "login");
            }
        }

    }

    /**
     * Watches the code field only to refresh the login button state.
     */
    private class OnTextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkNextable();
        }
    }

}
