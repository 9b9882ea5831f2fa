/*
 * Shows the current user's friend tags in a list topped by an "add" header row, fetching them from
 * the server each time the screen returns to the foreground. onResume calls getList, which sends
 * the user's token to the network worker. The reply reaches callBackForServerSuccess, which
 * refills the shared tags list and hands off to freshData. The header's add control opens
 * FriendTagAddActivity, and coming back from it resumes this screen and so triggers a new request.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.FriendTagAdapter;
import com.aldanix.hjs.model.FriendTag;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class FriendTagListActivity extends BaseActivity implements
		OnClickListener {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ListView listview;
	private User user;
	/**
	 * Created once and afterwards only cleared and refilled, so the adapter built from it in
	 * freshData keeps reading the current tags.
	 */
	private ArrayList<FriendTag> tags = new ArrayList<FriendTag>();
	private FriendTagAdapter adapter;
	private View header;
	private TextView tv_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_friendtag_list);
		// Looked up once; getList reads its token on every resume, so it must be set before the
		// first onResume.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Requesting here rather than in onCreate means the list is fetched again whenever the
		// user comes back, for instance after adding a tag.
		getList();
		super.onResume();
	}

	private void getList() {
		getNetWorker().friendTagLists(user.getToken());
	}

	@Override
	protected void getExras() {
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
		case FRIENDTAG_LISTS:
			// Refilling the same list instance keeps the adapter pointed at the data it shows; a
			// reply with no objects leaves only the header visible.
			tags.clear();
			tags.addAll(result.getObjects());
			freshData();

			break;
		default:
			break;
		}
	}

	private void freshData() {
		// The first reply builds the adapter and attaches the header before setAdapter, which
		// older ListView versions require; later replies only notify, so the header is added
		// exactly once.
		if (adapter == null) {
			adapter = new FriendTagAdapter(mContext, tags);
			listview.addHeaderView(header);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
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
		listview = (ListView) findViewById(R.id.listview);
		// Inflated without a parent because freshData attaches it to the ListView as a header row
		// rather than as part of the layout.
		header = LayoutInflater.from(mContext).inflate(
				R.layout.header_friendtag_list, null);
		tv_add = (TextView) header.findViewById(R.id.tv_add);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleText.setText("标签");
		tv_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(mContext, FriendTagAddActivity.class);
				// The list picks up any new tag when this screen resumes after the add screen
				// closes.
				i.putExtra("tag_id", "0");
				startActivityForResult(i, 1);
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
