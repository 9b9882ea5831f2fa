/*
 * Binds a phone number to a new account. The user types a number, requests an SMS code and
 * confirms with that code; a successful registration opens NewClientEditActivity with the returned
 * user and the profile values this activity was started with. The number is saved into username
 * when the code is sent, and the confirm handler compares the field against it, so the code must
 * have been requested for the number still shown. After a code is sent, TimeThread counts down on
 * its own thread and posts each second to TimeHandler, which switches between the countdown view
 * and the resend link. Progress and error dialogs for both requests come from the network
 * callbacks.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 绑定手机号
 *
 */
public class PhoneBindActivity extends BaseActivity {

    private ImageButton titleLeft;
    private Button titleRight;

    private TextView titleText ;
    // ===========text===========
    private  TextView textView;
    private  LinearLayout  ll_quick;
    /**
     * Field holding the SMS code the user enters.
     */
    private EditText login_code ;
    /**
     * Countdown container, shown in place of sendcode while a timer runs.
     */
    private LinearLayout ll_again ;
    private TextView second ;
    private TextView sendcode;

    private EditText usernameEditText;
    private CheckBox checkbox;
    private TextView areement ,areement1;

    private Button loginBtn;
    /**
     * Countdown started on each successful SMS_SEND; onDestroy cancels it.
     */
    private TimeThread timeThread;

    /**
     * Profile values from the launching intent: keyid, nickname and avatar go to userReg
     * unchanged, gender goes as a code, and all four are forwarded to NewClientEditActivity.
     */
    private String keyid;
    private String nickname;
    private String avatar;
    private String gender;
    /**
     * Set from the input when the send link is tapped, not at confirm time; null until then.
     */
    private String username; //电话号码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_bind);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Ends the countdown loop so the thread stops posting seconds; the thread still sends its
        // final -1 message after its current sleep.
        if(timeThread!=null) timeThread.cancel();
        super.onDestroy();
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SMS_SEND:
                // SMS_SEND and USER_REG each show a progress dialog before the request, and
                // callAfterDataBack cancels it for both.
                showProgressDialog("正在获取验证码");
                break;
            case USER_REG:
                showProgressDialog("请稍后");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SMS_SEND:
            case USER_REG:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SMS_SEND:
                // Success switches to the countdown view and starts a new timer; the handler is
                // created here, so it uses the Looper of the thread running this callback, not
                // TimeThread.
                textView.setText("验证码已发送到 " + ThreeUtil.hide(username, "1"));
                ll_again.setVisibility(View.VISIBLE);
                sendcode.setVisibility(View.GONE);
                timeThread = new TimeThread(new TimeHandler(this));
                timeThread.start();
                break;
            case USER_REG:
                // The first result object is the registered user; its token is passed as a
                // separate extra as well as inside the whole object.
                User user=(User)result.getObjects().get(0);
                Intent intent=new Intent(mContext,NewClientEditActivity.class);
                intent.putExtra("token",user.getToken());
                intent.putExtra("user",user);
                intent.putExtra("keyid",keyid);
                intent.putExtra("nickname",nickname);
                intent.putExtra("avatar",avatar);
                intent.putExtra("gender",gender);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SMS_SEND:
                // Server-side failures show the server's message, while callBackForGetDataFailed
                // below uses fixed texts instead.
                showTextDialog(result.getMsg());
                break;
            case USER_REG:
                showTextDialog(result.getMsg());

                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int netTaskState) {

        BaseHttpInformation information= (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SMS_SEND:
                showTextDialog("获取验证码失败");
                break;
            case USER_REG:
                showTextDialog("请重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText=findViewById(R.id.text_title);
        titleLeft=findViewById(R.id.button_title_left);
        titleRight=findViewById(R.id.button_title_right);

         textView=(TextView)findViewById(R.id.textview);
         ll_quick=findViewById(R.id.ll_quick);
         login_code=(EditText)findViewById(R.id.login_code);
         ll_again=findViewById(R.id.ll_again);
         second=findViewById(R.id.second);
         sendcode=(TextView)findViewById(R.id.sendcode);
         areement=(TextView)findViewById(R.id.areement);

        usernameEditText=findViewById(R.id.login_username);
        loginBtn=findViewById(R.id.login_confirm);
        checkbox=findViewById(R.id.checkbox);

        areement1=findViewById(R.id.areement1);
    }

    @Override
    protected void getExras() {
        keyid=mIntent.getStringExtra("keyid");
        nickname=mIntent.getStringExtra("nickname");
        avatar=mIntent.getStringExtra("avatar");
        gender=mIntent.getStringExtra("gender");
        log_e("gender:" + gender);

    }
    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("绑定手机号");

        sendcode.setOnClickListener(new SendButtonListener());

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: non-empty code, unchanged phone number, agreement box
                // ticked; the first failure shows a dialog and stops.
                String code=login_code.getText().toString().trim();
                if(isNull(code)){
                    showTextDialog("请输入验证码");
                    return;
                }

                // Blocks confirmation when no code was requested (username still null) or when the
                // field now differs from the number the code went to.
                if(!usernameEditText.getText().toString().trim().equals(username)){
                    showTextDialog("请重新验证手机号");
                    return;
                }
                if (!checkbox.isChecked()){
                    showTextDialog("请同意明远会用户注册协议与明远会隐私保护政策");
                    return;
                }

                // The gender extra maps to a code: 男 (male) gives 1, and any other value, null
                // included, gives 2.
                String sex_code="";
                if ("男".equals(gender)){
                    sex_code="1";
                }else{
                    sex_code="2";
                }

                // The reply arrives under USER_REG in the callbacks above.
                getNetWorker().userReg(keyid,nickname,avatar,sex_code,username,code);

            }
        });


        // Both agreement links open WebviewActivity, told apart by the keytype extra.
        areement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,WebviewActivity.class);
                intent.putExtra("keytype","1");
                startActivity(intent);
            }
        });

        areement1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,WebviewActivity.class);
                intent.putExtra("keytype","13");
                intent.putExtra("keyid","华建社隐私保护政策");
                startActivity(intent);
            }
        });

    }


    /** 点击发送验证码 */
    private class SendButtonListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // The number is stored before validation, so even a failed check overwrites the value
            // the confirm button compares against.
            username=usernameEditText.getText().toString();
            if(isNull(username)) {
                showTextDialog("请输入手机号");
                return;
            }
            // matches needs the whole string to be exactly 11 digits: an 11-digit string passes,
            // while a 10-digit one or one containing a space or + fails.
            if(username.matches("\\d{11}")){
                getNetWorker().smsSend( "",username, "register");

            } else{
                showTextDialog("您输入的手机号不正确");
                return;
            }


        }

    }
    /**
     * 计时线程
     */
    private  class TimeThread extends Thread {
        /**
         * Seconds left; cancel sets it to 0 from another thread to end the loop.
         */
        private int curr;
        private TimeHandler timeHandler;

        public TimeThread(TimeHandler handler) {
            timeHandler = handler;
        }

        @Override
        public void run() {
            // Posts 60, 59, ... 1 one second apart, then -1, so an uninterrupted run sends 61
            // messages over about 60 seconds.
            curr = 60;
            while (curr > 0) {
                timeHandler.sendEmptyMessage(curr);
                try {
                    // Interruption is ignored; the count moves on to the next second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                curr--;
            }
            // -1 is the end marker and is also sent after cancel.
            timeHandler.sendEmptyMessage(-1);
        }

        void cancel() {
            curr = 0;
        }
    }
    private static class TimeHandler extends Handler {
        /**
         * Activity whose views handleMessage updates; set once in the constructor.
         */
        PhoneBindActivity activity;

        public TimeHandler(PhoneBindActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any value other than -1 is the number of seconds left and shows the countdown; -1
            // brings back the send link with resend text and hides the countdown.
            if (msg.what != -1) {
                activity.ll_again.setVisibility(View.VISIBLE);
                activity.sendcode.setVisibility(View.GONE);
                activity.second.setText(msg.what + "");
            } else {
                activity.sendcode.setText("重新发送");
                activity.sendcode.setVisibility(View.VISIBLE);
                activity.ll_again.setVisibility(View.GONE);
            }
        }
    }


}
