/*
 * Shows a live camera preview through a ZBar scanning view and reacts to each decoded code by
 * logging its text and, the first time, vibrating. The camera runs between onStart and onStop, and
 * onDestroy releases the view, so the activity lifecycle drives the scanner. The activity is its
 * own scanner delegate: decode results, brightness changes and camera-open errors come back
 * through the three delegate methods. The network callbacks are switches with empty branches, so
 * server replies change nothing on this screen.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

public class ScanBakActivity extends BaseActivity implements QRCodeView.Delegate {

	private User user;
	private TextView titleText;
	private Button titleRight;
	private ImageButton titleLeft;
	private ZBarView mZBarView;
	private String childId;
	/**
	 * Latch set by the first decoded code; nothing clears it, so only the first result seen by
	 * this activity instance vibrates.
	 */
	private boolean isChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scan);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		mZBarView = (ZBarView) findViewById(R.id.zbarview);
		// Registering as delegate is what routes scan results and camera events into the callbacks
		// below, so it has to follow the view lookup.
		mZBarView.setDelegate(this);
	}

	@Override
	protected void getExras() {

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
			default:
				break;
		}

	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int msgId) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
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
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("扫一扫");
	}

	@Override
	protected void onStart() {
		super.onStart();
		mZBarView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
		mZBarView.startSpotAndShowRect(); // 显示扫描框，并开始识别
	}

	@Override
	protected void onStop() {
		mZBarView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mZBarView.onDestroy();
		super.onDestroy();
	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Vibrates for 200 milliseconds as feedback for a decoded code.
		vibrator.vibrate(200);
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		log_d("result:" + result);
		if (!isChecked) {
			vibrate();
			isChecked = true;
		}

	}

	@Override
	public void onCameraAmbientBrightnessChanged(boolean isDark) {
		// Appends or strips a fixed hint suffix on the scan box tip, so the tip toggles between
		// its base text and base plus hint. For a base tip T, a dark callback gives T plus the
		// suffix; a repeated dark callback changes nothing because of the contains check; a bright
		// callback cuts at indexOf and restores T.
		String tipText = mZBarView.getScanBoxView().getTipText();
		String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
		if (isDark) {
			if (!tipText.contains(ambientBrightnessTip)) {
				mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
			}
		} else {
			if (tipText.contains(ambientBrightnessTip)) {
				tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
				mZBarView.getScanBoxView().setTipText(tipText);
			}
		}
	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		// Reports the failure only with a short toast.
		ThreeToastUtil.showShortToast(mContext, "打开相机出错");
	}

}
