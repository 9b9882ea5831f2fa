/*
 * Shows one project notice handed in by the caller: its title, its creation time formatted by
 * ThreeUtil.transTimeChat, and its description, under a fixed "公告详情" (notice details) title with a
 * back button. The notice arrives as the serializable "notice" extra, so no request is sent from
 * here, and the PROJECT_LISTS branch of every network callback does nothing.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.ProjectNotice;
import com.pelvelor.frameWork.ThreeUtil;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

public class ProjectNoticeDetailActivity extends BaseActivity{

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ProjectNotice notice;
	private TextView tv_title;
	private TextView tv_createtime;
	private TextView tv_desc;

	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_project_notice_detail);
		super.onCreate(arg0);
		// initPage runs after super.onCreate and needs the text views and notice assigned by then;
		// a missing "notice" extra makes getTitle throw.
		initPage();
	}

	private void initPage() {
		tv_title.setText(notice.getTitle());
		tv_createtime.setText(ThreeUtil.transTimeChat(notice.getCreatetime()));
		tv_desc.setText(notice.getDesc());
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case PROJECT_LISTS:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case PROJECT_LISTS:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case PROJECT_LISTS:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case PROJECT_LISTS:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task,
			int errorCode) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case PROJECT_LISTS:
				break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView)findViewById(R.id.text_title);
		titleLeft = (ImageButton)findViewById(R.id.button_title_left);
		titleRight = (Button)findViewById(R.id.button_title_right);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_createtime= (TextView)findViewById(R.id.tv_createtime);
		tv_desc= (TextView)findViewById(R.id.tv_desc);
	}

	@Override
	protected void getExras() {
		// The extra must hold a ProjectNotice; getSerializableExtra returns null when it is
		// absent.
		notice = (ProjectNotice) mIntent.getSerializableExtra("notice");
	}

	@Override
	protected void setListener() {
		// The page title is fixed text, set together with the back button's listener.
		titleText.setText("公告详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
}
