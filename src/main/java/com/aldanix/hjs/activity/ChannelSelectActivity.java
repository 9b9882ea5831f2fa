/*
 * Lets the user choose news channels, shown as labels, and saves the choice to the server. On
 * creation it shows an empty selection fragment and requests all tags. When tags arrive it
 * requests the user's current types, then rebuilds the fragment with those types as selected
 * labels and all tags as unselected ones. When the fragment reports that editing is finished, the
 * selected ids are saved as one comma-separated string, and a successful save is announced on
 * EventBus.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.event.RefreshEvent;
import com.aldanix.hjs.label.Label;
import com.aldanix.hjs.label.LabelSelectionFragment;
import com.aldanix.hjs.label.OnEditFinishListener;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChannelSelectActivity extends BaseActivity implements
		OnEditFinishListener {
	/**
	 * Every tag from the NEWS_TAGS response, all shown as unselected labels.
	 */
	private ArrayList<Label> labels = new ArrayList<Label>();// 所有频道标签
	private ArrayList<Label> alwaySelectedLabels = new ArrayList<Label>();
	private ArrayList<Label> selectedLabels = new ArrayList<Label>();
	private ArrayList<Label> unselectedLabels = new ArrayList<Label>();
	private LabelSelectionFragment labelSelectionFragment;

	private User user;
	/**
	 * The user's current types from NEWS_TYPE; each becomes a selected label keyed by its id.
	 */
	private ArrayList<Type> myTypes = new ArrayList<Type>();
	private ImageButton titleLeft;
	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_channel_select);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		// Registers for EventBus before any request can complete, so the TAG_SAVE handler's post
		// is never made without this screen registered.
		EventBus.getDefault().register(this);

		getNetWorker().newsTags(user.getToken());

		// Called at once so the screen shows a fragment while the requests run. It is called again
		// after NEWS_TYPE arrives.
		initLabel();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initLabel() {
		for (Type type : myTypes) {
			// The type id goes through Integer.valueOf because Label is built from an integer id
			// and the type's name.
			selectedLabels.add(new Label(Integer.valueOf(type.getId()), type
					.getName()));
		}
		for (Label label : labels) {
			unselectedLabels.add(label);
		}
		// replace swaps in a new fragment each time, so the fragment from the first, empty build
		// is discarded.
		labelSelectionFragment = LabelSelectionFragment.newInstance(
				selectedLabels, unselectedLabels, alwaySelectedLabels);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_view, labelSelectionFragment).commit();
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case NEWS_TAGS:
			break;
		case NEWS_TYPE:
			break;
		case TAG_SAVE:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case NEWS_TAGS:
			break;
		case NEWS_TYPE:
			break;
		case TAG_SAVE:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case NEWS_TAGS:
			labels.clear();
			labels.addAll(result.getObjects());
			// Types are only requested after tags arrive, so both lists are ready when initLabel
			// runs.
			getNetWorker().newsType(user.getToken());
			break;
		case NEWS_TYPE:
			myTypes.clear();
			myTypes.addAll(result.getObjects());
			initLabel();
			break;
		case TAG_SAVE:
			isRefresh = true;
			// isRefresh is set here, but the shown code never reads it.
			EventBus.getDefault().post(new RefreshEvent("1", "0"));
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		// Server and network failures are ignored for all three requests; the user sees no
		// message.
		switch (infor) {
		case NEWS_TAGS:
			break;
		case NEWS_TYPE:
			break;
		case TAG_SAVE:
			break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int statusCode) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case NEWS_TAGS:
			break;
		case NEWS_TYPE:
			break;
		case TAG_SAVE:
			break;
		}
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is first given to the fragment's cancelEdit. Only if that returns false does normal
		// back handling close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& labelSelectionFragment.cancelEdit()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEditFinish(ArrayList<Label> selectedLabels,
			ArrayList<Label> unselectedLabel,
			ArrayList<Label> alwaySelectedLabels) {
		log_e("selectedLabels:" + selectedLabels);
		log_e("unselectedLabel:" + unselectedLabel);
		log_e("alwaySelectedLabels:" + alwaySelectedLabels);
		// An empty selection yields null, and the screen then closes without saving.
		String select = getSelectId(selectedLabels);
		if (isNull(select)) {
			finish();
		} else {
			getNetWorker().tagSave(user.getToken(), select);
		}
		
	}

	/**
	 * Joins label ids with commas and no trailing separator: ids 3, 7 and 12 give "3,7,12". It
	 * returns null rather than an empty string when the list is empty.
	 */
	private String getSelectId(ArrayList<Label> selectedLabels) {
		StringBuilder sb = null;
		for (Label label : selectedLabels) {
			if (sb == null) {
				sb = new StringBuilder();
				sb.append(label.getId());
			} else {
				sb.append(",");
				sb.append(label.getId());
			}
		}
		if (sb == null) {
			return null;
		} else {
			return sb.toString();
		}
	}

	@Subscribe
	public void onEventMainThread(RefreshEvent event) {
	}
}
