/*
 * Shows a placeholder screen for a user who has no project, with a way to add one. The back button
 * closes the activity and add_project starts AddProjectActivity. The network callbacks only cast
 * the task's request type and handle none of the cases, since this screen sends no requests.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

/**
 * 无项目-详情
 */
public class NoAddProjectDetailActivity extends BaseActivity implements
		View.OnClickListener{

	private User user;
	private TextView add_project;
	private ImageButton button_title_left;
	private ImageView imgage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_noproject_detail);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		// The switches here and in the other callbacks have no cases, so any response that reaches
		// this activity is ignored.
		switch (info) {
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {

		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult baseResult) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {

		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int returnCode) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {

		}
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void findView() {
		add_project = (TextView) findViewById(R.id.add_project);
		button_title_left = (ImageButton) findViewById(R.id.button_title_left);
		imgage = (ImageView) findViewById(R.id.imgage);
	}

	@Override
	protected void setListener() {
		// All three views share this activity as their click listener, so onClick tells them apart
		// by view id.
		button_title_left.setOnClickListener(this);
		add_project.setOnClickListener(this);
		imgage.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		// Ids without a case fall through and nothing happens; the back button finishes this
		// activity, which returns to whatever screen started it.
		switch (v.getId()){
			case R.id.button_title_left:
				finish();
				break;
			case R.id.add_project:
				// Opens the add form on top of this screen without finishing it, so backing out of
				// AddProjectActivity returns here.
				startActivity(new Intent(mContext,AddProjectActivity.class));
				break;
		}
	}

}
