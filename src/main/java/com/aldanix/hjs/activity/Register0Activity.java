/*
 * First registration step: the user enters a phone number, requests a verification code and ticks
 * the agreement box before confirming. A TextWatcher on both inputs and the checkbox listener
 * route to checkNextable, which enables the confirm button only when the code, the number and the
 * tick are all present. The send button validates the number and stores it in username. The
 * confirm button then requires a code and requires that the phone field still holds that stored
 * number. A TimeThread counts seconds down and posts them to a TimeHandler that swaps the send
 * button for a countdown, and onDestroy cancels a running countdown.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class Register0Activity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private TextView textView;

	private LinearLayout ll_quick;//输入验证码布局
	private EditText login_code;
	private LinearLayout ll_again;//重发
	private TextView second;
	private Button sendcode;

	private TextView areementTextView;
	private CheckBox checkBox;

	private EditText usernameEditText; //手机号
	private Button loginBtn;

	/**
	 * Null unless a countdown has been created, which is why onDestroy checks it before
	 * cancelling.
	 */
	private TimeThread timeThread;// 计时线程类

	/**
	 * The phone text as it stood when the send button was last pressed. It stays null until then
	 * and is compared with the field on confirm.
	 */
	private String username;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancelling ends the countdown loop after its current one-second wait, so no further
		// seconds are posted, though the final -1 message still is.
		if (timeThread != null) {
			timeThread.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int code) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			default:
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

	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sendcode.setOnClickListener(new SendButtonListener());

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				checkNextable();
			}
		});

		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String code = login_code.getText().toString().trim();
				if(isNull(code)){
					showTextDialog("请输入验证码");
					return;
				}
				String username_new = usernameEditText.getText().toString().trim();
				// Comparing against the stored number catches edits made after a code was
				// requested. If send was never pressed, username is null and equals returns false,
				// so the dialog asks for re-verification.
				if(!username_new.equals(username)){
					showTextDialog("请重新验证手机号");
					return;
				}
			}
		});

		usernameEditText.addTextChangedListener(new OnTextChangeListener());
		login_code.addTextChangedListener(new OnTextChangeListener());

		areementTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, WebviewActivity.class);
				// The agreement link passes keytype as the string "1" to WebviewActivity.
				intent.putExtra("keytype", "1");
				startActivity(intent);
			}
		});

	}

	/**
	 * 检查输入 是否可以下一步
	 * */
	private void checkNextable() {
		String code = login_code.getText().toString().trim();
		String username = usernameEditText.getText().toString().trim();
		// All three conditions must hold. For example, a filled code and number with the box
		// unticked leave the button disabled. The local username shadows the field, so this check
		// leaves the number recorded by the send button untouched.
		boolean nextable = (!isNull(code) && !isNull(username) && checkBox.isChecked());
		if (nextable) {
			loginBtn.setEnabled(true);
		} else {
			loginBtn.setEnabled(false);
		}
	}

	private class OnTextChangeListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			// Only afterTextChanged acts, so the button state is re-evaluated once an edit to
			// either field has been applied.
			checkNextable();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	@Override
	protected void getExras() {

	}

	private class SendButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The raw, untrimmed text is stored before validation, so even a rejected entry
			// replaces the previously sent number.
			username = usernameEditText.getText().toString();
			if (isNull(username)) {
				showTextDialog("请输入手机号");
				return;
			}
			// The whole string must be exactly eleven digits. "1381234567" (ten digits) is
			// rejected, and so is an eleven-digit number with a trailing space.
			if (!username.matches("\\d{11}")) {
				showTextDialog("您输入的手机号不正确");
				return;
			}
		}
	}

	private static class TimeHandler extends Handler{
		Register0Activity activity;

		public TimeHandler(Register0Activity registerBaseActivity) {
			this.activity = registerBaseActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			// A message's what field carries the seconds remaining. -1 marks the end of the
			// countdown and restores the send button, relabelled for a resend.
			if(msg.what != -1){
				activity.ll_again.setVisibility(View.VISIBLE);
				activity.sendcode.setVisibility(View.GONE);
				activity.second.setText(msg.what+"");
			}else{
				activity.sendcode.setText("重新发送");
				activity.sendcode.setVisibility(View.VISIBLE);
				activity.ll_again.setVisibility(View.GONE);
			}
		}
	}

	private class TimeThread extends Thread{
		private TimeHandler timeHandler;
		private int curr;

		public TimeThread(TimeHandler timeHandler) {
			super();
			this.timeHandler = timeHandler;
		}
		void cancel(){
			// Setting curr to zero ends the while loop at its next check. Because run assigns 60
			// when it starts, this takes effect only on a thread already running.
			this.curr = 0;
		}

		@Override
		public void run() {
			curr = 60;
			// Posts 60, 59, ... 1 at one-second intervals, then -1 after the loop, so a full run
			// delivers 61 messages to the handler.
			while(curr>0){
				timeHandler.sendEmptyMessage(curr);
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}
				curr--;
			}
			timeHandler.sendEmptyMessage(-1);
		}
	}

}
