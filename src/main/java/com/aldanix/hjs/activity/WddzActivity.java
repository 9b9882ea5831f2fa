/*
 * Lets the user choose which news tags make up a personal feed, using a `LabelSelectionFragment`.
 * Loading runs in a fixed sequence: `newsTags` fills `labels`, its success triggers `newsType`,
 * and that result fills `myTypes` and rebuilds the fragment through `initLabel`. When editing
 * finishes, the selected label ids are joined and saved with `tagSave`. A successful save posts a
 * `RefreshEvent` on the default EventBus.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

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

public class WddzActivity extends BaseActivity implements View.OnClickListener,
		OnEditFinishListener {

	private User user;

	private TextView titleText;
	private ImageButton titleLeft;
	private Button  titleRight;
	private LabelSelectionFragment labelSelectionFragment;

	/**
	 * All tags from the server; initLabel copies them into unselectedLabels.
	 */
	private ArrayList<Label> labels = new ArrayList<Label>();
	private ArrayList<Label> alwaySelectedLabels = new ArrayList<Label>();
	private ArrayList<Label> selectedLabels = new ArrayList<Label>();
	private ArrayList<Label> unselectedLabels = new ArrayList<Label>();
	/**
	 * The user's current tag choices as returned by newsType; initLabel turns each one into a
	 * selected label.
	 */
	private ArrayList<Type> myTypes = new ArrayList<Type>();

	private boolean isRefresh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_wddz);
		this.user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the subscriber does not outlive the
        // activity.
        EventBus.getDefault().register(WddzActivity.this);
		getNetWorker().newsTags(user.getToken());
        // Creates the fragment right away so the back-key handler has one to call; both source
        // lists are still empty, so this first pass adds no labels.
        initLabel();
	}

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(WddzActivity.this);
        super.onDestroy();
    }

    /**
     * 初始化标签数据
     */
    private void initLabel() {
        for (Type type : myTypes) {
            // Type ids are parsed as integers, so a non-numeric id throws NumberFormatException
            // here.
            selectedLabels.add(new Label(Integer.valueOf(type.getId()), type.getName()));
        }
        // Selected and unselected lists are appended to and never cleared here; each call adds to
        // whatever earlier calls left.
        for (Label label : labels) {
            unselectedLabels.add(label);
        }
        labelSelectionFragment = LabelSelectionFragment.newInstance(selectedLabels,
                unselectedLabels, alwaySelectedLabels);
        // Replaces any fragment already in content_view, so the second call swaps in a fragment
        // holding the loaded labels.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, labelSelectionFragment).commit();
    }
	
	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
		switch (action) {
		
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
		switch (action) {
		
	   }
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {

		BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();

		switch (action) {
		case NEWS_TAGS:

			labels.clear();
			labels.addAll((ArrayList<Label>) result.getObjects());

			// The user's own types are requested only after the full tag list has arrived, so
			// labels is filled before initLabel runs.
			getNetWorker().newsType(user.getToken());
			break;
		case NEWS_TYPE:
			myTypes.clear();
			myTypes.addAll((ArrayList<Type>) result.getObjects());
            initLabel();
			break;
		case TAG_SAVE:
			isRefresh = true;
			// Announces the saved tags to other EventBus subscribers.
			EventBus.getDefault().post(new RefreshEvent("1", "0"));
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
		switch (action) {
		
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
		BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
		switch (action) {
		
		}
	}

	@Override
	protected void getExras() {
		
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
		titleText.setText("我的订制");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_title:


			break;

		default:
			break;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first gives the fragment a chance to cancel an edit in progress; only if
            // cancelEdit returns false does the activity handle the key normally.
            if (labelSelectionFragment.cancelEdit()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
	public void onEditFinish(ArrayList<Label> selectedLabels, ArrayList<Label> unselectedLabel,
			ArrayList<Label> alwaySelectedLabels) {
		log_e("selectedLabels:" + selectedLabels);
		log_e("unselectedLabel:" + unselectedLabel);
		log_e("alwaySelectedLabels:" + alwaySelectedLabels);

		String selectId = getSelectId(selectedLabels);
		// With no labels selected, getSelectId returns null and the screen closes without saving.
		if(isNull(selectId)){
			finish();
		}else{
			getNetWorker().tagSave(user.getToken(),selectId);
		}
	}

	private String getSelectId(ArrayList<Label> list){
		// The builder stays null until the first label, so the ids come out without a leading
		// comma: labels with ids 3, 7 and 12 give "3,7,12", and an empty list gives null.
		StringBuilder sb = null;
		for (Label label : list) {
			if(sb==null) {
				sb = new StringBuilder();
				sb.append(label.getId());
			} else {
				sb.append(",").append(label.getId());
			}
		}
		if(sb==null){
			return null;
		}else{
			return sb.toString();
		}
	}

	@Subscribe
	public void onEventMainThread(RefreshEvent event){

	}
}
