/*
 * Runs the settings screen, where each row opens another screen, clears the image cache, checks
 * for a new version, opens the app market, or logs out. The update check runs in a loop: tapping
 * the version row sends an INIT request, and the success callback compares the server's latest
 * Android version with the installed one. It then either offers an upgrade, whose confirm button
 * hands the fetched SysInitInfo to UpGrade, or reports that the app is current. Logout goes
 * through a confirmation dialog, then wipes the stored login values and the current user and
 * restarts at MainActivity. Both dialogs are built on first use and reused afterwards.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.UpGrade;
import com.aldanix.hjs.model.SysInitInfo;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.GlideCacheUtil;
import com.pelvelor.ThreeActivityManager;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.dialog.ThreeButtonDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeSharedPreferencesUtil;

public class SetActivity extends BaseActivity {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private TextView tv_pass;
	private CheckBox xf_checkbox;
	private CheckBox ts_checkbox;
	private TextView tv_clear;
	private TextView tv_update;
	private TextView tv_help;
	private TextView tv_aboutus;
	private TextView tv_advice;
	private Button login_confirm;
	private TextView tv_privacy;

	private User user;

	/**
	 * Built on first show and reused, so their text and listeners are set only once.
	 */
	private ThreeButtonDialog logoutDialog,updateDialog;

	/**
	 * Starts as the app's cached init info and is replaced by each successful update check. The
	 * upgrade button uses whatever value is held here when it is tapped.
	 */
	private SysInitInfo info;
	private TextView tv_score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_set);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		initPage();
	}

	private void initPage() {
		// The cache size is computed once, when the screen opens, and is not recomputed after
		// clearing.
		tv_clear.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
		info= BaseApplication.getInstance().getSysInitInfo();
		// The installed version is shown on the update row. The same value is compared against the
		// server's version in the INIT callback.
		String version = ThreeUtil.getAppVersionForSever(mContext);
		tv_update.setText(version);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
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
			case INIT:
				// The update check needs at least one object in the result and uses the first.
				info=(SysInitInfo)result.getObjects().get(0);
				String version = info.getAndroid_last_version();
				String nowVersion=ThreeUtil.getAppVersionForSever(mContext);
				// Passes the installed version first and the server's version second. The upgrade
				// dialog appears only when isNeedUpDate reports that an update is needed.
				if (ThreeUtil.isNeedUpDate(nowVersion,version)){
					showUpdateDialog();
				}else{
					showTextDialog("当前已经是最新版本了哦！");
				}
				break;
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
	protected void callBackForGetDataFailed(ThreeNetTask task, int step) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void findView() {
		titleText=(TextView)findViewById(R.id.text_title);
		titleLeft=(ImageButton)findViewById(R.id.button_title_left);
		titleRight=(Button)findViewById(R.id.button_title_right);
		tv_pass=(TextView)findViewById(R.id.tv_pass);
		xf_checkbox=(CheckBox)findViewById(R.id.xf_checkbox);
		ts_checkbox=(CheckBox)findViewById(R.id.ts_checkbox);
		tv_clear=(TextView)findViewById(R.id.tv_clear);
		tv_update=(TextView)findViewById(R.id.tv_update);
		tv_help=(TextView)findViewById(R.id.tv_help);
		tv_aboutus=(TextView)findViewById(R.id.tv_aboutus);
		tv_advice=(TextView)findViewById(R.id.tv_advice);
		login_confirm=(Button)findViewById(R.id.login_confirm);
		tv_privacy = (TextView) findViewById(R.id.tv_privacy);
		tv_score = (TextView) findViewById(R.id.tv_score);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleText.setText("设置");
		tv_pass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,AccountActivity.class);
				startActivity(intent);
			}
		});
		tv_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// WebviewActivity chooses its page from the keytype extra. The privacy row below
				// also passes a title.
				Intent intent = new Intent(mContext,WebviewActivity.class);
				intent.putExtra("keytype","3");
				startActivity(intent);
			}
		});
		tv_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext,HelpActivity.class);
				startActivity(intent);
			}
		});
		tv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A new task is created on every tap because an AsyncTask instance can be executed
				// only once.
				new ClearTask().execute();
			}
		});
		tv_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This row is the only place here that sends INIT, so the INIT success branch
				// always acts as an update check.
				getNetWorker().init();
			}
		});
		tv_advice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext,AdviceAddActivity.class);
				startActivity(intent);
			}
		});
		login_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showLogoutDialog();
			}
		});
		tv_privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,WebviewActivity.class);
				intent.putExtra("keytype","10");
				intent.putExtra("title","隐私政策");
				startActivity(intent);
			}
		});
		tv_score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BaseUtil.toMarket(mContext);
			}
		});
    }

    @Override
    protected void getExras() {

    }

	private void showLogoutDialog(){
		if (logoutDialog == null) {
			logoutDialog = new ThreeButtonDialog(mContext);
			logoutDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			logoutDialog.setText("您确定要退出吗？");
			logoutDialog.setLeftButtonText("取消");
			logoutDialog.setRightButtonText("退出");
			logoutDialog.setButtonListener(new ButtonLogoutListener());
		}
		logoutDialog.show();
	}
	/**
	 * Handles the logout dialog: cancel only closes it, while confirm closes it and then logs out.
	 */
	private class ButtonLogoutListener implements ThreeButtonDialog.OnButtonListener{

		@Override
		public void onLeftButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
			logoutSuccess();
		}
	}

	private void logoutSuccess(){
		// The stored login values are overwritten with empty strings rather than removed.
		ThreeSharedPreferencesUtil.save(mContext, "username","");
		ThreeSharedPreferencesUtil.save(mContext, "password","");
		ThreeSharedPreferencesUtil.save(mContext, "uid","");
		ThreeSharedPreferencesUtil.save(mContext, "keyid","");
		// A saved third-party login flag is switched off, so it does not carry over to the next
		// session.
		if (ThreeUtil.isThirdSave(mContext)){
			ThreeUtil.setThirdSave(mContext,false);
		}
		// The user is cleared and the open activities are finished before MainActivity starts, so
		// the new screen comes up with no current user.
		BaseApplication.getInstance().clearUser();
		ThreeActivityManager.finishAll();
		startActivity(new Intent(mContext, MainActivity.class));
	}

	private class ButtonListener implements ThreeButtonDialog.OnButtonListener{
		/**
		 * Created on the first confirm and reused on later confirms, because the update dialog
		 * keeps this same listener.
		 */
		private UpGrade upGrade;
		@Override
		public void onLeftButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
			if (upGrade == null) {
				upGrade = new UpGrade(mContext);
			}
			upGrade.upGrade(info);
		}
	}

	private void showUpdateDialog(){
    	if (updateDialog==null){
			updateDialog=new ThreeButtonDialog(mContext);
			updateDialog.setText("有新的软件版本\n是否升级？");
			updateDialog.setLeftButtonText("取消");
			updateDialog.setRightButtonText("升级");
			updateDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			updateDialog.setButtonListener(new ButtonListener());
		}
		updateDialog.show();
	}

	/**
	 * Clears the Glide image cache with a progress dialog. onPreExecute and onPostExecute run on
	 * the UI thread, and only the clearing runs in the background.
	 */
	private class ClearTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			showProgressDialog("正在清除缓存");
		}

		@Override
		protected Void doInBackground(Void... params) {
			GlideCacheUtil.getInstance().clearImageAllCache(mContext);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			cancelProgressDialog();
			showTextDialog("清除完成");
			// The label is set to "0" directly instead of asking for the cache size again.
			tv_clear.setText("0");
		}
	}
}
