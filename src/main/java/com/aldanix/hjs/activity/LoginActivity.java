/*
 * Signs a user in through WeChat authorization followed by the app's own CLIENT_LOGIN request.
 * Tapping login_confirm starts ShareSDK authorization with this activity as the listener.
 * onComplete copies the profile into fields and sends clientLogin(keyid). The server callbacks
 * then route the user: on success the user is stored, and the next screen is profile editing, an
 * IM connect followed by MainActivity, or MainActivity directly. A 402 failure forwards the same
 * fields to phone binding, so authorization must finish before the login result arrives.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.IMManager;
import com.mob.MobSDK;
import com.pelvelor.ThreeActivityManager;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements
		PlatformActionListener {
	private ImageButton titleRight;
	private LinearLayout login_confirm;
	/**
	 * Filled only by onComplete and later passed as extras to NewClientEditActivity or
	 * PhoneBindActivity; they stay null until an authorization completes.
	 */
	private String nickname, keyid, avatar;
	private String gender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
		// MobSDK is initialised here so that ShareSDK.getPlatform in the login click handler runs
		// against an initialised SDK.
		MobSDK.init(mContext);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		// Only the login request gets a progress dialog, and callAfterDataBack dismisses it for
		// the same request type.
		case CLIENT_LOGIN:
			showProgressDialog("正在登录");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask,
											ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			// Assumes the result holds at least one object and that the first one is the User.
			User user = (User) result.getObjects().get(0);
			getApplicationContext().setUser(user);
			ThreeSharedPreferencesUtil.save(mContext, "uid", user.getId());
			// keyid is the unionid captured in onComplete, saved next to uid.
			ThreeSharedPreferencesUtil.save(mContext, "keyid", keyid);
			// Closes the activities held by ThreeActivityManager before the next screen is
			// started.
			ThreeActivityManager.finishAll();
			// Only the exact string "0" opens the profile editor; any other value, including null,
			// takes the notice/IM branch.
			if ("0".equals(user.getComplete_info())) {
				Intent intent = new Intent(this,
						NewClientEditActivity.class);
				intent.putExtra("token", user.getToken());
				intent.putExtra("user", user);
				intent.putExtra("keyid", keyid);
				intent.putExtra("nickname", nickname);
				intent.putExtra("avatar", avatar);
				intent.putExtra("gender", gender);
				startActivity(intent);
				finish();
			} else {
				// Both flags must equal "1" before the own-user IM cache is updated and IM
				// connects; for example isNotice "1" with grant "0" goes straight to MainActivity.
				if ("1".equals(ThreeSharedPreferencesUtil.get(mContext,
						"isNotice"))) {
					if ("1".equals(ThreeSharedPreferencesUtil.get(mContext, "grant"))) {
						IMManager.getInstance().updateUserInfoCache(user.getId(),
								user.getRealname(),
								Uri.parse(BaseUtil.getFullUrl(user.getAvatar())));
						reconnect(user.getRy_token());
					} else {
						toMain();
					}
				} else {
					toMain();
				}

			}
			break;
		default:
			break;

		}
	}


	/**
	 * Every connect outcome (success, rejected token or error) ends in toMain, so a failed IM
	 * connection never blocks entry to the app.
	 */
	private void reconnect(String token) {
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				log_e("---onTokenIncorrect--");
				toMain();
			}

			@Override
			public void onSuccess(String s) {
				log_e("---onSuccess--" + s);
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
	 * Finishing after the start keeps the login screen off the back stack.
	 */
	private void toMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
										   ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			// A 402 code hands the authorization data to phone binding; any other server code just
			// shows the server's message.
			if (result.getCode() == 402) {
				Intent intent = new Intent(this, PhoneBindActivity.class);
				intent.putExtra("keyid", keyid);
				intent.putExtra("nickname", nickname);
				intent.putExtra("avatar", avatar);
				intent.putExtra("gender", gender);
				startActivity(intent);
				finish();
			} else {
				showTextDialog(result.getMsg());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int errorType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			// Transport-level failures show a generic dialog and leave the user on this screen to
			// retry.
			showTextDialog("登录失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleRight = (ImageButton) findViewById(R.id.button_title_right);
		login_confirm = (LinearLayout) findViewById(R.id.login_confirm);
	}

	@Override
	protected void setListener() {
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		login_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.SSOSetting(false);
				// The listener must be set before authorize() so that onComplete, onError and
				// onCancel reach this activity.
				wechat.setPlatformActionListener(LoginActivity.this);
				wechat.authorize();
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		log_i("onComplete " + i);
		platform.getName();
		nickname = platform.getDb().getUserName();
		// The unionid from the platform database becomes keyid, the identifier sent to the server
		// and saved in preferences.
		keyid = platform.getDb().get("unionid");
		avatar = platform.getDb().getUserIcon();
		// Only "m" maps to the first label; any other gender value, including null or an unknown
		// one, yields the second.
		if ("m".equals(platform.getDb().getUserGender())) {
			gender = "男";
		} else {
			gender = "女";
		}
		// The login request starts as soon as the fields are set, so the success and failure
		// callbacks see these values.
		getNetWorker().clientLogin(keyid);

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		log_i("onError " + i);
		// View.post runs the toast on the UI thread regardless of which thread delivers the error
		// callback.
		titleRight.post(new Runnable() {
			@Override
			public void run() {
				ThreeToastUtil.showShortToast(mContext, "授权失败");
			}
		});
	}

	@Override
	public void onCancel(Platform platform, int i) {
		log_i("onCancel " + i);
		titleRight.post(new Runnable() {
			@Override
			public void run() {
				ThreeToastUtil.showShortToast(mContext, "您取消了授权");
			}
		});
	}
}
