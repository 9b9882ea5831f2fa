/*
 * Lists the companies the current user manages in an expandable list. onCreate sets the layout,
 * lets the base setup run, and then getList requests COMPANY_MY_MANAGE_COMPANY with the user's
 * token. A successful reply refills companies in place, and freshData hands that same list to
 * CompanyManageAdapter. The adapter is created on the first reply and only notified after that.
 * Failures show either the server's message or a fixed text.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanyManageAdapter;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class CompanyManageActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * This list object is passed to the adapter once and is then refilled in place on every reply.
	 */
	private ArrayList<Company> companies = new ArrayList<Company>();
	private CompanyManageAdapter adapter;

	private LinearLayout ll_line;
	private ExpandableListView listview;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_manage);
		super.onCreate(savedInstanceState);
		getList();
	}

	private void getList() {
		// The current user is read on every call, so the token sent is the one in effect at
		// request time.
		User user = BaseApplication.getInstance().getCurrentUser();
		getNetWorker().companyMyManageCompany(user.getToken());
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			final ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case COMPANY_MY_MANAGE_COMPANY:
			// Clearing before addAll makes a repeated load replace the rows instead of appending
			// duplicates of companies already shown.
			companies.clear();
			companies.addAll(result.getObjects());
			freshData();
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
		case COMPANY_MY_MANAGE_COMPANY:
			// The server rejected the request, so its message is shown and the list keeps whatever
			// it held before.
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
		case COMPANY_MY_MANAGE_COMPANY:
			// The request did not complete, so a fixed text is shown and the reason code is not
			// used.
			showTextDialog("获取数据失败");
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		ll_line = (LinearLayout) findViewById(R.id.ll_line);
		listview = (ExpandableListView) findViewById(R.id.listview);
		// Hides the separator row for this screen.
		ll_line.setVisibility(View.GONE);
		// Passing null removes the default expand/collapse arrow from the group rows.
		listview.setGroupIndicator(null);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("企业管理");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void freshData() {
		// The first successful reply creates and attaches the adapter; later replies only notify
		// it, because the list it holds was already refilled.
		if (adapter == null) {
			adapter = new CompanyManageAdapter(mContext, companies);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
