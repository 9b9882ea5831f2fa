/*
 * Splash screen that plays the logo animation, fetches system init data when it ends, and then
 * routes the user. If a stored user exists, onCreate also requests the friend and group lists to
 * fill the IM name and avatar cache, in parallel with the animation. After INIT, check() either
 * shows the notice dialog (when isNotice is not "1") or calls initGt/initRong when grant is "1"
 * and moves on to checkLogin. checkLogin refreshes the user through USER_GET or goes to main
 * directly. Every path ends in toMain, which re-checks isNotice and either opens MainActivity or
 * shows the dialog, whose buttons lead back into checkLogin.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.SysInitInfo;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserDetail;
import com.aldanix.hjs.util.IMManager;
import com.aldanix.hjs.util.UIUtil;
import com.aldanix.hjs.view.MessageAlertDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

public class LogoActivity extends BaseActivity {
	/**
	 * Starts from the application's cached copy; an INIT success replaces it, and getInitFailed
	 * uses the cached value as a fallback.
	 */
	private SysInitInfo sysInitInfo;
	/**
	 * Null means no signed-in user; USER_GET merges fresh fields into this same object.
	 */
	private User user;
	private ImageView imageView;
	/**
	 * Read from the launch intent and forwarded to MainActivity only when keytype is "2".
	 */
	private String keytype, keyid;
	/**
	 * Created lazily on first use and then reused, so repeated routing shows the same dialog
	 * instance.
	 */
	private MessageAlertDialog messageAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		UIUtil.fullINScreen(this.getWindow());
		setContentView(R.layout.activity_logo);
		isLight=false;
		super.onCreate(savedInstanceState);
		sysInitInfo = getApplicationContext().getSysInitInfo();
		user =  getApplicationContext().getCurrentUser();
		keytype = getIntent().getStringExtra("keyType");
		keyid = getIntent().getStringExtra("keyId");
		log_e("Intent.toUri:keytype:" + keytype + ",keyid:" + keyid);
		// The list requests need a token, so they run only for a stored user; their results feed
		// only the IM cache and do not affect routing.
		if (user != null) {
			getNetWorker().socialFriendList(user.getToken(), "");
			getNetWorker().socialGroupList(user.getToken(), "");
		}
		init();
	}

	private void init() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.logo);
		animation.setAnimationListener(new StartAnimationListener());
		// imageView is assigned in findView and must be non-null here for the animation to start.
		imageView.startAnimation(animation);
	}

	/**
	 * 初始动画监听
	 */
	private class StartAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// INIT is requested only after the animation ends, so the splash is visible for at
			// least the animation's length.
			getNetWorker().init();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask, final ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case INIT:
				sysInitInfo = (SysInitInfo) result.getObjects().get(0);
				getApplicationContext().setSysInitInfo(sysInitInfo);
				// The init result is stored in the application before routing so that later
				// screens can read it.
				check();
				break;
			case CLIENT_LOGIN:
				user = (User) result.getObjects().get(0);
				getApplicationContext().setUser(user);
				// An incomplete profile (exactly "0") skips the IM connect; otherwise the own
				// entry is cached and IM connects before toMain.
				if ("0".equals(user.getComplete_info())) {
					toMain();
				} else {
					IMManager.getInstance().updateUserInfoCache(user.getId(),
							user.getRealname(),
							Uri.parse(BaseUtil.getFullUrl(user.getAvatar())));
					reconnect(user.getRy_token());
				}
				break;
			case SOCIAL_FRIEND_LIST:
				final ArrayList<Friend> friends = result.getObjects();
				// postDelayed with 1 ms queues the cache loop as a later UI-thread message, so the
				// network callback returns before the loop runs.
				imageView.postDelayed(new Runnable() {
					@Override
					public void run() {
						for (Friend friend : friends) {
							// A non-empty remark is shown in place of the real name; for example,
							// remark "Boss" with realname "Li" caches "Boss".
							if (isNull(friend.getRemark())) {
								IMManager.getInstance().updateUserInfoCache(friend.getId(),
										friend.getRealname(),
										Uri.parse(BaseUtil.getFullUrl(friend.getAvatar())));
							} else {
								IMManager.getInstance().updateUserInfoCache(friend.getId(),
										friend.getRemark(),
										Uri.parse(BaseUtil.getFullUrl(friend.getAvatar())));
							}
						}
					}
				}, 1);
				break;
			case SOCIAL_GROUP_LIST:
				final ArrayList<Group> groups = result.getObjects();
				imageView.postDelayed(new Runnable() {
					@Override
					public void run() {
						for (Group group : groups) {
							IMManager.getInstance().updateGroupInfoCache(group.getId(),
									group.getName(),
									Uri.parse(BaseUtil.getFullUrl(group.getImage())));
						}
					}
				}, 1);
				break;
			case USER_GET:
				// Copies the refreshed profile onto the existing user object, so fields not copied
				// here, such as the token, keep their stored values.
				UserDetail detail = (UserDetail) result.getObjects().get(0);
				user.setNickname(detail.getNickname());
				user.setRealname(detail.getRealname());
				user.setAvatar(detail.getAvatar());
				user.setGender(detail.getGender());
				user.setCompany_id(detail.getCompany_id());
				user.setCompany_name(detail.getCompany_name());
				user.setJob(detail.getJob());
				user.setDistrict_id(detail.getDistrict_id());
				user.setDistrict(detail.getDistrict());
				user.setComplete_info(detail.getComplete_info());
				user.setVip_enddate(detail.getVip_enddate());
				user.setVip_try(detail.getVip_try());
				user.setMobile(detail.getMobile());
				user.setPhone(detail.getPhone());
				user.setEmail(detail.getEmail());
				user.setIntro(detail.getIntro());
				user.setClub_count(detail.getClub_count());
				user.setAuth_flag(detail.getAuth_flag());
				user.setCity_id(detail.getCity_id());
				user.setProvince_id(detail.getProvince_id());
				user.setRy_token(detail.getRy_token());
				user.setQcc_company_name(detail.getQcc_company_name());
				BaseApplication.getInstance().setUser(user);
				// An incomplete profile clears the stored user, so the user enters MainActivity
				// signed out.
				if ("0".equals(detail.getComplete_info())) {
					getApplicationContext().clearUser();
					toMain();
				} else {
					// The same two-flag gate as in LoginActivity: IM connects only when isNotice
					// and grant are both "1".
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

	// 检查是否需要重新登录
	private void checkLogin() {
		// With a stored user, routing waits for USER_GET; without one, it goes straight to toMain.
		if (user != null) {
			getNetWorker().userGet(user.getToken());
		} else {
			toMain();
		}
	}

	private void toLogin() {
		Intent intent = new Intent(mContext, NewLoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case INIT:
				getInitFailed();
				break;
			case CLIENT_LOGIN:
			case USER_GET:
				// Only 401 clears the stored user; any server failure still proceeds to toMain.
				if (result.getCode() == 401) {
					getApplicationContext().clearUser();
				}
				toMain();
				break;
			default:
				break;
		}
	}

	private void getInitFailed() {
		// A cached sysInitInfo lets startup continue offline; without one a dialog is shown and
		// the screen stays put with no automatic retry.
		if (sysInitInfo != null) {
			checkLogin();
		} else {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("获取系统初始化信息失败啦");
			stringBuffer.append("\n");
			stringBuffer.append("请检查网络连接重试");
			showTextDialog(stringBuffer.toString());
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int errorType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case INIT:
				getInitFailed();
				break;
			case CLIENT_LOGIN:
			case USER_GET:
				// Transport failures during login or user refresh keep the stored user and
				// continue to main.
				toMain();
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {

	}

	/**
	 * A second isNotice check, because toMain is reached from several callbacks; if the flag is
	 * not "1", the dialog is shown instead of navigating.
	 */
	private void toMain() {
		if ("1".equals(ThreeSharedPreferencesUtil.get(mContext,
				"isNotice"))) {
			if ("1".equals(ThreeSharedPreferencesUtil.get(mContext, "grant"))) {
				BaseApplication.getInstance().initGt();
				BaseApplication.getInstance().initRong();
			}
			Intent intent = new Intent(this, MainActivity.class);
			if (!isNull(keytype)) {
				// Only keytype "2" is forwarded; other non-empty values open MainActivity without
				// extras.
				if ("2".equals(keytype)) {
					intent.putExtra("keytype", keytype);
					intent.putExtra("keyid", keyid);
				}
			}
			startActivity(intent);
			finish();
		} else {
			showMessageAlertDialog();
		}
	}

	/**
	 * All three connect outcomes call toMain, so routing continues even when the IM token is
	 * rejected.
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
				log_e("---onError--" + errorCode.getValue());
				toMain();
			}
		});
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		imageView = (ImageView) findViewById(R.id.imageview);
	}

	@Override
	protected void setListener() {

	}

	/**
	 * Runs after INIT succeeds and gates service initialisation on the stored preference flags.
	 */
	private void check() {
		if ("1".equals(ThreeSharedPreferencesUtil
				.get(mContext, "isNotice"))) {
			if ("1".equals(ThreeSharedPreferencesUtil
					.get(mContext, "grant"))) {
				BaseApplication.getInstance().initGt();
				BaseApplication.getInstance().initRong();
			}
			checkLogin();
		} else {
			showMessageAlertDialog();
		}
	}

	private void showMessageAlertDialog() {
		if (messageAlertDialog == null) {
			messageAlertDialog = new MessageAlertDialog(mContext);
			messageAlertDialog.setButtonListener(new ButtonListener());
		}
		messageAlertDialog.show();
	}

	private class ButtonListener implements MessageAlertDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(MessageAlertDialog dialog) {
			// Both buttons set isNotice to "1" so the dialog is not shown again; this one stores
			// grant "0", which keeps toMain from starting the services and skips the IM connect in
			// USER_GET.
			dialog.cancel();
			ThreeSharedPreferencesUtil.save(mContext,
					"isNotice", "1");
			ThreeSharedPreferencesUtil
					.save(mContext, "grant", "0");
			checkLogin();
		}

		@Override
		public void onRightButtonClick(MessageAlertDialog dialog) {
			// Stores grant "1", so the USER_GET branch connects IM and toMain calls initGt and
			// initRong.
			dialog.cancel();
			ThreeSharedPreferencesUtil.save(mContext,
					"isNotice", "1");
			ThreeSharedPreferencesUtil
					.save(mContext, "grant", "1");
			checkLogin();
		}
	}

}
