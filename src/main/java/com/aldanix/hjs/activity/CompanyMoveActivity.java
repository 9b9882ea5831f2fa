/*
 * Hands a company's administrator role to another member. The user picks the target in
 * CompanyUserSelectActivity, requests an SMS code for an 11-digit phone number, and submits the
 * target id, company id and code with COMPANY_ADMIN_MOVE. A successful SMS send starts a
 * TimeThread that posts a 60-second countdown to TimeHandler, which swaps the send button for the
 * countdown and back. A successful transfer wipes the stored login values and the current user,
 * then after half a second closes every activity and opens MainActivity.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.ThreeActivityManager;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

/**
 * 管理员转让
 */
public class CompanyMoveActivity extends BaseActivity {

	private User user;
	private String company_id;// 企业id

	/**
	 * The member chosen in the selection screen; it stays null until a selection returns with
	 * RESULT_OK.
	 */
	private CompanyUser companyUser;

	/**
	 * The phone number the last code was requested for, set when send is tapped; it is null before
	 * the first send.
	 */
	private String username;

	private LinearLayout ll_select;
	private CustomShapeImageView iv_avatar;
	private TextView tv_nickname;

	private TextView textView;
	private LinearLayout ll_quick;
	private LinearLayout ll_again;// 重新获取
	private TextView second;// 倒计时
	private TextView sendcode;// 发送验证码按钮
	private TextView loginBtn;// 确认按钮
	private EditText usernameEditText;// 账号输入框
	private EditText login_code;// 验证码输入框
	/**
	 * The running countdown, kept so onDestroy can stop it.
	 */
	private TimeThread timeThread;

	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_move);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		// cancel only zeroes the counter, so the thread ends after its current one-second sleep
		// and still posts the final -1 message.
		if (timeThread != null) {
			timeThread.cancel();
		}
		super.onDestroy();
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SMS_SEND:
			showProgressDialog("正在获取验证码");
			break;
		case COMPANY_ADMIN_MOVE:
			showProgressDialog("请稍后");
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SMS_SEND:
		case COMPANY_ADMIN_MOVE:
			// Both requests open a progress dialog in callBeforeDataBack, so both must close it
			// here.
			cancelProgressDialog();
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			final ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SMS_SEND:
			// Tells the user which number received the code, with the number passed through
			// ThreeUtil.hide first.
			textView.setText("验证码已发送到 "
					+ ThreeUtil.hide(username, "1"));
			ll_again.setVisibility(View.VISIBLE);
			sendcode.setVisibility(View.GONE);
			// A new thread starts for each successful send; the Handler is built on the thread
			// running this callback, so its messages are handled on that thread, the same one that
			// updates views here.
			timeThread = new TimeThread(new TimeHandler(this));
			timeThread.start();
			break;
		case COMPANY_ADMIN_MOVE:
			showTextDialog(result.getMsg());
			// Blanking the saved username, password, uid and keyid and then calling clearUser
			// leaves no stored login after the transfer.
			ThreeSharedPreferencesUtil
					.save(mContext, "username", "");
			ThreeSharedPreferencesUtil
					.save(mContext, "password", "");
			ThreeSharedPreferencesUtil.save(mContext, "uid", "");
			ThreeSharedPreferencesUtil.save(mContext,
					"keyid", "");
			BaseApplication.getInstance().clearUser();

			titleLeft.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Every open activity is finished first, so the MainActivity started next,
					// with isMine true, is the only screen left.
					ThreeActivityManager.finishAll();
					Intent intent = new Intent(mContext,
							MainActivity.class);
					intent.putExtra("isMine", true);
					startActivity(intent);
				}
			}, 500);

			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SMS_SEND:
			showTextDialog(result.getMsg());
			break;
		case COMPANY_ADMIN_MOVE:
			showTextDialog(result.getMsg());
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int reason) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SMS_SEND:
			showTextDialog("获取验证码失败");
			break;
		case COMPANY_ADMIN_MOVE:
			showTextDialog("请重试");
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

		ll_select = (LinearLayout) findViewById(R.id.ll_select);
		iv_avatar = (CustomShapeImageView) findViewById(R.id.iv_avatar);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);

	}

	@Override
	protected void getExras() {
		company_id = mIntent.getStringExtra("company_id");
	}

	@Override
	protected void setListener() {

		titleText.setText("管理员转让");
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sendcode.setOnClickListener(new SendButtonListener());

		ll_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CompanyUserSelectActivity.class);
				// Request code 1 is the one onActivityResult matches to read the chosen member.
				startActivityForResult(intent, 1);
			}
		});

		loginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order: a target must be chosen, a code must be entered, and
				// the phone field must still hold the number the code went to.
				if (companyUser == null) {
					showTextDialog("选择转让目标");
					return;
				}
				String code = login_code.getText().toString().trim();
				if (isNull(code)) {
					showTextDialog("请输入验证码");
					return;
				}
				// Example: a code is sent to 13800138000 and the field is then changed, so the
				// trimmed text no longer equals username and the user must verify again; if no
				// code was sent yet, username is null and this check also fails.
				if (!usernameEditText.getText().toString().trim()
						.equals(username)) {
					showTextDialog("请重新验证手机号");
					return;
				}

				getNetWorker().companyAdminMove(user.getToken(), company_id,
						companyUser.getId(), code);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled selection returns early and keeps any previously chosen member.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			// The chosen member's nickname is shown as text in place of the avatar image.
			companyUser = (CompanyUser) data.getSerializableExtra("companyUser");
			tv_nickname.setVisibility(View.VISIBLE);
			iv_avatar.setVisibility(View.GONE);
			tv_nickname.setText(companyUser.getNickname());
		} 
		
	}

	private class SendButtonListener implements OnClickListener {
		public void onClick(View v) {
			// The number is read without trimming, so the 11-digit check below rejects surrounding
			// spaces.
			username = usernameEditText.getText().toString();
			if (isNull(username)) {
				showTextDialog("请输入手机号");
				return;
			}

			// matches tests the whole string: "13800138000" passes, while ten digits, twelve
			// digits or any non-digit fails.
			if (!username.matches("\\d{11}")) {
				showTextDialog("您输入的手机号不正确");
				return;
			}
			// "company_move" is sent along with the number and token in the SMS request.
			getNetWorker().smsSend(user.getToken(), username,
					"company_move");
		}
	}

	/*---------------------时间线程------------------------*/
	private class TimeThread extends Thread {

		private TimeHandler timeHandler;
		/**
		 * The seconds remaining; it also serves as the stop flag that cancel sets to zero.
		 */
		private int curr;

		public TimeThread(TimeHandler timeHandler) {
			this.timeHandler = timeHandler;
		}

		void cancel() {
			this.curr = 0;
		}

		public void run() {
			// Posts 60, 59 and so on down to 1 at one-second intervals, then leaves the loop once
			// curr reaches 0.
			curr = 60;
			while (curr > 0) {
				timeHandler.sendEmptyMessage(curr);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

				}
				curr--;
			}
			// -1 is the end sentinel that tells the handler to restore the send button.
			timeHandler.sendEmptyMessage(-1);
		}
	}

	private static class TimeHandler extends Handler {
		/**
		 * Holds the activity directly so it can reach the countdown views.
		 */
		CompanyMoveActivity activity;

		public TimeHandler(CompanyMoveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Any value other than -1 is the number of seconds left; it keeps the countdown
			// visible and the send button hidden.
			if (msg.what != -1) {
				activity.ll_again.setVisibility(View.VISIBLE);
				activity.sendcode.setVisibility(View.GONE);
				activity.second.setText("" + msg.what);
			} else {
				// When the countdown ends, the send button comes back with a resend label and the
				// countdown row is hidden.
				activity.sendcode.setText("重新发送");
				activity.sendcode.setVisibility(View.VISIBLE);
				activity.ll_again.setVisibility(View.GONE);
			}
		}
	}

}
