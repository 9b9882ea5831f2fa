/*
 * Lets the signed-in user replace their mobile number in two steps: request an SMS code for a new
 * 11-digit number, then submit that code with the same number. Requests go through getNetWorker(),
 * and results return through the four callback methods, each switching on the request type. The
 * username field links the steps: it is set when a code is requested and checked again at confirm
 * time. After a code is sent, a background thread counts down 60 seconds and posts each value to a
 * Handler, which swaps the resend button and the countdown on the main thread.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class ChangePhoneActivity extends BaseActivity {

	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	private TextView textView;
	private EditText usernameEditText;
	private EditText login_code;

	private TextView loginBtn;

	private LinearLayout ll_quick;

	/**
	 * Number the last code was requested for; stays null until the send button passes validation.
	 */
	private String username;
	private User user;

	private TextView sendcode;
	private LinearLayout ll_again;
	private TextView second;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and current user are set before super.onCreate runs.
		setContentView(R.layout.activity_change_phone);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (timeThread != null) {
			// Stops the countdown loop so the thread ends after at most one more one-second sleep.
			timeThread.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case SMS_SEND:
			showProgressDialog("正在获取验证码");
			break;
		case USER_CHANGE_MOBILE:
			showProgressDialog("请稍后");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case SMS_SEND:
		case USER_CHANGE_MOBILE:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case SMS_SEND:
			// Shows the number the code went to, masked by ThreeUtil.hide, and swaps the send
			// button for the countdown area.
			textView.setText("验证码已发送到 " + ThreeUtil.hide(username, "1"));
			ll_again.setVisibility(View.VISIBLE);
			sendcode.setVisibility(View.GONE);
			timeThread = new TimeThread(new TimeHandler(this));
			timeThread.start();
			break;
		case USER_CHANGE_MOBILE:
			showTextDialog(result.getMsg());
			// Stores the new number on the cached user and pushes that user back into the
			// application so other screens see it.
			user.setMobile(username);
			BaseApplication.getInstance().setUser(user);
			// The 500 ms delay gives the result dialog a moment to show before the screen closes.
			titleLeft.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 500);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case SMS_SEND:
			showTextDialog(result.getMsg());
			break;
		case USER_CHANGE_MOBILE:
			showTextDialog(result.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int statusCode) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case SMS_SEND:
			showTextDialog("获取验证码失败");
			break;
		case USER_CHANGE_MOBILE:
			showTextDialog("请重试");
			break;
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
		sendcode = (TextView) findViewById(R.id.sendcode);
		usernameEditText = (EditText) findViewById(R.id.login_username);
		loginBtn = (TextView) findViewById(R.id.login_confirm);

	}

	@Override
	protected void setListener() {

		titleText.setText("更换手机号");

		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendcode.setOnClickListener(new SendButtonListener());
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String code = login_code.getText().toString().trim();
				if (isNull(code)) {
					showTextDialog("请输入验证码");
					return;
				}
				// The confirm step needs the number in the box to still equal the one the code was
				// sent to. If no code was ever requested, username is null, the comparison fails
				// and the user is asked to verify again.
				if (!usernameEditText.getText().toString().trim()
						.equals(username)) {
					showTextDialog("请重新验证手机号");
					return;
				}
				getNetWorker().userChangeMobile(user.getToken(), username, code);
			}
		});
	}

	@Override
	protected void getExras() {

	}

	private TimeThread timeThread;

	/**
	 * Runs on the thread that created it. msg.what carries seconds left, from 60 down to 1, or -1
	 * once the countdown is over.
	 */
	private static class TimeHandler extends Handler {
		ChangePhoneActivity activity;

		public TimeHandler(ChangePhoneActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != -1) {
				activity.ll_again.setVisibility(View.VISIBLE);
				activity.sendcode.setVisibility(View.GONE);
				activity.second.setText("" + msg.what);
			} else {
				// Countdown over: the send button comes back, relabelled as a resend.
				activity.sendcode.setText("重新发送");
				activity.sendcode.setVisibility(View.VISIBLE);
				activity.ll_again.setVisibility(View.GONE);
			}
		}
	};

	private class TimeThread extends Thread {
		/**
		 * Seconds left. It is written by cancel() from the main thread and read by the loop, with
		 * no synchronization.
		 */
		private int curr;
		private TimeHandler timeHandler;

		public TimeThread(TimeHandler timeHandler) {
			this.timeHandler = timeHandler;
		}

		void cancel() {
			// Makes the loop condition fail after the current sleep; the -1 message is still sent
			// afterwards.
			curr = 0;
		}

		@Override
		public void run() {
			// Sends 60, 59, …, 1 about one second apart, then -1, about 61 messages in all when
			// not cancelled.
			curr = 60;
			while (curr > 0) {
				timeHandler.sendEmptyMessage(curr);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				curr--;
			}
			timeHandler.sendEmptyMessage(-1);
		}
	}

	// 请求验证码点击监听
	private class SendButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			// The text is not trimmed, but the 11-digit check below rejects any surrounding
			// spaces.
			username = usernameEditText.getText().toString();

			if (isNull(username)) {
				showTextDialog("请输入手机号");
				return;
			}

			// Needs exactly eleven digits: ten digits, twelve digits, or a plus sign all fail.
			if (!username.matches("\\d{11}")) {
				showTextDialog("您输入的手机号不正确");
				return;
			}
			getNetWorker().smsSend(user.getToken(), username, "changemobile");
		}
	}

}
