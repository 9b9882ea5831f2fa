/*
 * Second registration step, where the user enters a password twice. getExras reads the phone
 * number and a temporary token passed by the launching intent. Both password fields share a
 * TextWatcher that calls checkNextable, which enables the confirm button only when the trimmed
 * password is non-empty and equals the trimmed repeat.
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
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class Register1Activity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText login_pass;
	private EditText repeat_pass;
	private Button loginBtn;

	/**
	 * Filled from the launching intent in getExras, and null if that extra was not supplied.
	 */
	private String username;
	private String temp_token;
	/**
	 * The last trimmed password read by checkNextable, refreshed on every edit of either field.
	 */
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register1);
		super.onCreate(savedInstanceState);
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
		login_pass = (EditText) findViewById(R.id.login_pass);
		repeat_pass = (EditText) findViewById(R.id.repeat_pass);
		loginBtn = (Button) findViewById(R.id.login_confirm);


		titleText.setText("设置密码");
	}

	@Override
	protected void getExras() {
		username = mIntent.getStringExtra("username");
		temp_token = mIntent.getStringExtra("temp_token");
		log_i("username = " + username);
		// The token is logged only as "null" or a mask, while the username is logged in full.
		log_i("temp_token = " + (temp_token == null ? "null" : "***"));
	}

	@Override
	protected void setListener() {

		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		login_pass.addTextChangedListener(new OnTextChangeListener());
		repeat_pass.addTextChangedListener(new OnTextChangeListener());

		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

	}

	/**
	 * 检查输入 是否可以下一步
	 * */
	private void checkNextable() {
		password = login_pass.getText().toString().trim();
		String repeat = repeat_pass.getText().toString().trim();
		// Both values are trimmed first, so "abc " and "abc" count as matching. An empty first
		// field keeps the button disabled even when the repeat is empty too.
		boolean nextable = (!isNull(password) && password.equals(repeat) );
		if (nextable) {
			loginBtn.setEnabled(true);
		} else {
			loginBtn.setEnabled(false);
		}
	}

	private class OnTextChangeListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			// Runs after each edit of either password field, so typing in one field can enable or
			// disable the button.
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

}
