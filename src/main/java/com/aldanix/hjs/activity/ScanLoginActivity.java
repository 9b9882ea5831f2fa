/*
 * Asks the signed-in user to confirm or cancel a login that was started by scanning a QR code. The
 * code's id arrives as the intent extra qrid. Both buttons send the same login request with the
 * user's token and that id, and differ only in the code value they pass. Replies come back through
 * the framework callbacks keyed on the request type: success closes the screen, a server error
 * shows the server's message, and a failed request asks the user to retry.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class ScanLoginActivity extends BaseActivity implements View.OnClickListener {

	private User user;
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private Button login_confirm;
	private String qrid;
	private TextView tv_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scan_login);
		// The click handlers below read the token from this user.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		// Stays null if the starting intent has no qrid extra, and is sent unchanged with each
		// request.
		qrid = mIntent.getStringExtra("qrid");
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case USER_SCAN_QRCODE_LOGIN:

				break;

			default:
				break;
		}

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {

			default:
				break;
		}

	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case USER_SCAN_QRCODE_LOGIN:
				// The activity stays open until the login request succeeds, so after a failure the
				// user is still here and can try again.
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case USER_SCAN_QRCODE_LOGIN:
				showTextDialog(result.getMsg());
				break;
			default:
				break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int msgId) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case USER_SCAN_QRCODE_LOGIN:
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
		login_confirm = (Button) findViewById(R.id.login_confirm);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);

	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("扫码登录");
		login_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm sends code value 2 and leaves it to the reply callbacks to decide
				// whether the screen closes.
				getNetWorker().userScanQrCodeLogin(user.getToken(), qrid, "2");
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel sends code value 3 but finishes right away without waiting for the reply.
				getNetWorker().userScanQrCodeLogin(user.getToken(), qrid, "3");
				log_e("取消");
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}
}
