/*
 * Collects a phone number and a verification code and checks each before moving on. The send
 * button checks that the phone field holds exactly 11 digits and remembers that text in username.
 * Every edit of either field re-runs checkNextable, which enables the confirm button only while
 * both fields are non-empty. Confirm then requires a code and the same phone number that was
 * checked at send time. TimeThread counts down on a background thread and posts each value to
 * TimeHandler, which swaps the send button for the countdown; onDestroy cancels any running
 * countdown.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class GetPassword0Activity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView textView;
	private LinearLayout ll_quick;
	private EditText login_code;
	private LinearLayout ll_again;
	private TextView second;
	private Button sendcode;

	/**
	 * Stays null unless a countdown is started, which is why onDestroy checks it before
	 * cancelling.
	 */
	private TimeThread timeThread;


	private Button loginBtn;

	/**
	 * The phone text as typed when send was last pressed, untrimmed; confirm compares the current
	 * field against it to catch a number changed after sending.
	 */
	private String username;
	private EditText usernameEditText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_getpassword0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancelling ends the counting loop after its current sleep, so only the final -1 message
		// is posted after this point instead of further countdown values.
		if (timeThread != null) {
			timeThread.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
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
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int threadCode) {
		BaseHttpInformation information = (BaseHttpInformation) task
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
		usernameEditText = (EditText) findViewById(R.id.login_username);
		loginBtn = (Button) findViewById(R.id.login_confirm);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				GetPassword0Activity.this.finish();
			}
		});

		sendcode.setOnClickListener(new SendButtonListener());
		loginBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String code = login_code.getText().toString().trim();
				if (isNull(code)) {
					showTextDialog("请输入验证码");
				} else {
					String phone = usernameEditText.getText().toString().trim();
					// username is set only by the send button, so confirming without having sent,
					// or after editing the number since sending, shows the re-verify message.
					if (!phone.equals(username)) {
						showTextDialog("请重新验证手机号");
					}
				}

			}
		});
		usernameEditText.addTextChangedListener(new OnTextChangeListener());
		login_code.addTextChangedListener(new OnTextChangeListener());
	}
	/**
	 * Runs after every edit of either field; the button's state before the first edit comes from
	 * the layout.
	 */
	private void checkNextable() {
		String code = login_code.getText().toString().trim();
		String phone = usernameEditText.getText().toString().trim();

		boolean enable;
		if (isNull(code) || isNull(phone)) {
			enable = false;
		} else {
			enable = true;
		}
		if (enable) {
			loginBtn.setEnabled(true);
		} else {
			loginBtn.setEnabled(false);
		}
	}
	private class OnTextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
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

	private class SendButtonListener implements OnClickListener {

		
		@Override
		public void onClick(View v) {
			username = usernameEditText.getText().toString();
			if (isNull(username)) {
				showTextDialog("请输入手机号");
			} else {
				// matches tests the whole string, so a number with a leading or trailing space, or
				// with 10 or 12 digits, is rejected.
				if (!username.matches("\\d{11}")) {
					showTextDialog("您输入的手机号不正确");
				}
			}
		}

	}

	/**
	 * Receives TimeThread's messages and changes the views on its looper's thread, so the counting
	 * thread never touches views directly.
	 */
	private static class TimeHandler extends Handler {
		GetPassword0Activity activity;

		public TimeHandler(GetPassword0Activity cThePhone) {
			activity = cThePhone;
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the seconds remaining; -1 marks the end, which hides the countdown
			// row and shows the send button again, relabelled "重新发送".
			if (msg.what == -1) {
				activity.sendcode.setText("重新发送");
				activity.sendcode.setVisibility(View.VISIBLE);
				activity.ll_again.setVisibility(View.GONE);

			} else {
				activity.ll_again.setVisibility(View.VISIBLE);
				activity.sendcode.setVisibility(View.GONE);
				activity.second.setText(msg.what + "");
			}
		}
	}

	private class TimeThread extends Thread {
		private TimeHandler timeHandler;
		private int curr;

		public TimeThread(TimeHandler handler) {
			timeHandler = handler;
		}

		void cancel() {
			// Setting 0 does not wake the thread: it finishes its sleep, decrements to -1, fails
			// the loop test and still posts -1. Cancelling while 37 is shown stops after that
			// second, and 36 never appears.
			curr = 0;
		}

		@Override
		public void run() {
			// Posts 60, 59 and so on down to 1, one second apart, and then -1, so the visible
			// countdown lasts about 60 seconds.
			curr = 60;
			while (curr > 0) {
				timeHandler.sendEmptyMessage(curr);
				try {
					// An interrupt only cuts the current one-second wait short; the count still
					// goes on.
					Thread.sleep(1000);
				} catch (InterruptedException e) {

				}
				curr--;
			}
			timeHandler.sendEmptyMessage(-1);
		}
	}
}
