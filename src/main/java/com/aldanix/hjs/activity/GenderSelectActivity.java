/*
 * Lets the user pick one of two gender values, "男" or "女", and hands the choice back to the
 * caller. getExras reads the incoming value and defaults it to "男". initPage shows the marker of
 * the matching row, and each row's click sets gender and redraws. The confirm button puts gender
 * into the intent and finishes with RESULT_OK, while the back button finishes without setting a
 * result.
 */
package com.aldanix.hjs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class GenderSelectActivity extends BaseActivity implements
		OnClickListener {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private LinearLayout ll_gender_1;
	private LinearLayout ll_gender_2;
	private ImageView iv_1;
	private ImageView iv_2;
	private Button login_confirm;
	/**
	 * Starts as the caller's value and is replaced by one of the two literals on each row click;
	 * it is what confirm sends back.
	 */
	private String gender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gender_select);
		super.onCreate(savedInstanceState);
		// initPage reads gender and touches iv_1 and iv_2, so findView and getExras must already
		// have run by the end of super.onCreate.
		initPage();
	}

	private void initPage() {
		// Only the exact string "女" selects the second row; null, "男" or any other value marks the
		// first, so an unexpected value such as "F" shows iv_1.
		if ("女".equals(gender)) {
			iv_1.setVisibility(View.GONE);
			iv_2.setVisibility(View.VISIBLE);
		} else {
			iv_1.setVisibility(View.VISIBLE);
			iv_2.setVisibility(View.GONE);
		}
	}

	@Override
	protected void getExras() {
		// The default covers a missing key; the isNull check below also replaces a value that is
		// present but rejected by isNull.
		gender = mIntent.getExtras().getString("gender", "男");
		if (isNull(gender)) {
			gender = "男";
		}
		log_d("gender:" + gender);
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
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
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
		ll_gender_1 = (LinearLayout) findViewById(R.id.ll_gender_1);
		ll_gender_2 = (LinearLayout) findViewById(R.id.ll_gender_2);
		iv_1 = (ImageView) findViewById(R.id.iv_1);
		iv_2 = (ImageView) findViewById(R.id.iv_2);
		login_confirm = (Button) findViewById(R.id.login_confirm);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleText.setText("性别");
		ll_gender_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gender = "男";
				initPage();
			}
		});
		ll_gender_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gender = "女";
				initPage();
			}
		});
		login_confirm.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The choice is written under the same "gender" key that getExras reads, so the
				// caller finds it there in the result.
				mIntent.putExtra("gender", gender);
				setResult(Activity.RESULT_OK, mIntent);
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
