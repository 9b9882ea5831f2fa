/*
 * Lets the user edit the tags attached to one contact and save them to the server. On create it
 * requests every available tag, and when the list arrives initPage does two things. It turns the
 * contact's current tags into removable labels in flowlayout, followed by a free-text input box,
 * and it shows all server tags in flowlayout_two with the matching ones preselected. Clicking a
 * server tag adds or removes the label of that name, and typing plus Enter adds a custom label.
 * The confirm button joins all label texts with commas and sends them; a successful save closes
 * the screen.
 */
package com.aldanix.hjs.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.flowlayout.FlowLayout;
import com.aldanix.hjs.flowlayout.TagAdapter;
import com.aldanix.hjs.flowlayout.TagFlowLayout;
import com.aldanix.hjs.flowlayout.TagFlowLayout.OnSelectListener;
import com.aldanix.hjs.model.FriendTag;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserInfo;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagAddActivity extends BaseActivity implements OnClickListener {
	private User user;
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight, login_confirm;
	/**
	 * Every tag returned by the server, in the order flowlayout_two shows them; positions held in
	 * set and passed to setSelectedList index into this list.
	 */
	private List<FriendTag> all_label_List = new ArrayList<FriendTag>();
	// 标签
	final List<TextView> labels = new ArrayList<TextView>();
	// 标签状态
	final List<Boolean> labelStates = new ArrayList<Boolean>();
	private FlowLayout flowlayout;
	private EditText editText;
	private LayoutParams params;
	private UserInfo userinfo;
	private TagFlowLayout flowlayout_two;
	/**
	 * Copy of flowlayout_two's selected positions, replaced on every onSelected call; delByTest
	 * removes entries from it and pushes it back to the adapter.
	 */
	final Set<Integer> set = new HashSet<Integer>();
	private TagAdapter<FriendTag> tagAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_tag_add);
		// The token of this user authorises both the tag-list request and the later save, so it
		// must be read before getList runs.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// Only the request starts here; the page itself is built in initPage once FRIENDTAG_LISTS
		// succeeds.
		getList();
	}

	private void getList() {
		getNetWorker().friendTagLists(user.getToken());
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case FRIENDTAG_SAVE_USER:
			showProgressDialog("正在保存");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case FRIENDTAG_SAVE_USER:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case FRIENDTAG_SAVE_USER:
			// The close is posted 200 ms later on titleLeft's message queue; the progress dialog
			// is dismissed separately in callAfterDataBack.
			titleLeft.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 200);
			break;
		case FRIENDTAG_LISTS:
			all_label_List.clear();
			all_label_List.addAll(result.getObjects());
			initPage();
			break;
		default:
			break;
		}
	}

	private void initPage() {

		 // Needs userinfo from getExras. Each existing tag is passed through a throwaway EditText
		 // only because addLabel reads its text from one. These labels are created before
		 // initEdittext, so the real input box is appended after them.
		 for(int i=0;i<userinfo.getTags().size();i++){
			//动态创建EditText
			 editText = new EditText(getApplicationContext());
			 editText.setText(userinfo.getTags().get(i).getName());
			 addLabel(editText);
		 }
		initEdittext();
		tagAdapter = new TagAdapter<FriendTag>(all_label_List) {

			@Override
			public View getView(FlowLayout parent, int position, FriendTag t) {
				TextView tv = (TextView) getLayoutInflater().inflate(
						R.layout.flag_adapter, flowlayout_two, false);
				tv.setText(t.getName());
				return tv;
			}

		};
		flowlayout_two.setAdapter(tagAdapter);
		// Preselects every server tag whose name equals a trimmed label text. For example, tags
		// [A, B, C] and labels [B] give setSelectedList({1}).
		for(int i=0;i<all_label_List.size();i++){
			for(int j=0;j<labels.size();j++){
				if(all_label_List.get(i).getName().equals(labels.get(j).getText().toString().trim())){
					tagAdapter.setSelectedList(new int[] { i });
				}
			}
		}
		tagAdapter.notifyDataChanged();
		flowlayout_two.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position,
					FlowLayout parent) {
				// With no labels yet there is nothing to toggle off, so the clicked tag is added
				// straight away.
				if(labels.size()==0){
					editText.setText(all_label_List.get(position).getName());
					addLabel(editText);
					return false;
				}
				// Snapshot of the raw label texts; a label marked for deletion ends in " ×" and so
				// will not equal the plain tag name here.
				List<String> list = new ArrayList<String>();
				for(int i=0;i<labels.size();i++){
					list.add(labels.get(i).getText().toString());
				}
				// If the name is already a label, its view is removed along with the entries at
				// the same index in labels and labelStates, keeping the two lists aligned.
				// Otherwise the name overwrites whatever is in the input box and is added, which
				// also clears the box.
				if(list.contains(all_label_List.get(position).getName())){
					for(int i=0;i<list.size();i++){
						if(all_label_List.get(position).getName().equals(list.get(i))){
							flowlayout.removeView(labels.get(i));
							labels.remove(i);
							labelStates.remove(i);
						}
					}
				}else{
					editText.setText(all_label_List.get(position).getName());
					addLabel(editText);
				}
				return false;
			}
		});
		flowlayout_two.setOnSelectListener(new OnSelectListener() {

			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				set.clear();
				set.addAll(selectPosSet);

			}
		});
	}

	/**
	 * Builds the input box, appends it to flowlayout after the labels, wires its text and Enter
	 * listeners, then focuses it and asks for the soft keyboard.
	 */
	private void initEdittext() {
		editText = new EditText(getApplicationContext());
		editText.setHint("添加标签");
		editText.setMinEms(4);
		editText.setMaxLines(1);
		editText.setTextSize(14);
		editText.setBackgroundResource(R.drawable.label_add);
		editText.setHintTextColor(Color.parseColor("#BABABA"));
		editText.setTextColor(Color.parseColor("#212121"));
		// Shares params with every label, so the box gets the same margins.
		editText.setLayoutParams(params);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		flowlayout.addView(editText);

		// 编辑框监听输入事件
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Any edit cancels pending deletion marks on labels.
				tagNormal();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// 编辑框监听回车事件
		editText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				// 66 is KeyEvent.KEYCODE_ENTER. Both the down and up events of Enter are consumed,
				// but only ACTION_UP acts, so one press adds at most one label.
				if (arg1 == 66) {
					switch (arg2.getAction()) {
					case KeyEvent.ACTION_UP:
						// Blank input after trimming only resets marks; non-blank input reaches
						// addLabel untrimmed.
						if (TextUtils.isEmpty(editText.getText().toString()
								.trim())) {
							tagNormal();
						} else {
							addLabel(editText);
						}
						return true;
					}
					return true;
				}

				return false;
			}
		});
		editText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 1);
	}

	// 添加标签
	private boolean addLabel(EditText editText) {
		// 输入为空
		String tag = editText.getText().toString();
		// Returns true on every path. Empty text changes nothing, and a duplicate only clears the
		// input.
		if (tag.equals("")) {
			return true;
		}

		// 已有相同标签
		for (TextView t : labels) {
			// Exact, case-sensitive comparison with the current label text, including any " ×"
			// marker.
			if (t.getText().toString().equals(tag)) {
				editText.setText("");
				editText.requestFocus();
				return true;
			}
		}

		// 布局中添加标签
		final TextView temp = getTag(editText.getText().toString());
		// labels and labelStates grow together, so index i in one always describes the label at
		// index i in the other; every removal must drop both at the same index.
		labels.add(temp);
		labelStates.add(false);
		temp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The index is looked up at click time because earlier removals shift positions.
				int index = labels.indexOf(temp);
				// Deletion takes two clicks. The first marks the label with " ×" and a red style,
				// and the second removes it.
				if (labelStates.get(index) == false) {
					temp.setText(temp.getText() + " ×");
					temp.setBackgroundResource(R.drawable.label_del);
					temp.setTextColor(Color.parseColor("#ffffff"));
					labelStates.set(index, true);
				} else {
							delByTest(temp.getText().toString());
							flowlayout.removeView(temp);
							// The label leaves labels before the reselect loop below, so its
							// server tag is not selected again after clearChecked.
							labels.remove(index);
							tagAdapter.clearChecked();
							labelStates.remove(index);
							for(int i=0;i<all_label_List.size();i++){
								for(int j=0;j<labels.size();j++){
									if(all_label_List.get(i).getName().equals(labels.get(j).getText().toString().trim())){
										tagAdapter.setSelectedList(new int[] { i });
									}
								}
							}
							tagAdapter.notifyDataChanged();
				}
			}
		});
		flowlayout.addView(temp);

		// 清空输入框并移动到最后
		editText.bringToFront();
		editText.setText("");
		editText.requestFocus();
		return true;
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case FRIENDTAG_SAVE_USER:
			// Shows the server message and keeps the screen open so the save can be retried.
			showTextDialog(result.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int statuscode) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		case FRIENDTAG_SAVE_USER:
			showTextDialog("请重试");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
		flowlayout_two = (TagFlowLayout) findViewById(R.id.flowlayout_two);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// 5 dp left and 15 dp top margins, shared by the input box and all labels.
		params.setMargins(BaseUtil.dip2px(mContext, 5),
				BaseUtil.dip2px(mContext, 15), 0, 0);
		flowlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the label area commits pending text or, when empty, clears deletion
				// marks; unlike the Enter handler this check does not trim.
				if (TextUtils.isEmpty(editText.getText().toString())) {
					tagNormal();
				} else {
					addLabel(editText);
				}
			}
		});
		login_confirm = (Button) findViewById(R.id.login_confirm);
	}

	@Override
	protected void getExras() {
		// Supplies both the contact's existing tags for initPage and the id the save is sent for.
		userinfo = (UserInfo) mIntent.getSerializableExtra("userinfo");
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("设置标签");
		login_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Commits text still in the input box first, so a typed but unconfirmed tag is
				// saved too.
				if (editText.getText().toString().trim().length() > 0) {
					addLabel(editText);
				}
				StringBuffer buffer = null;
				for (TextView t : labels) {
					// Strips the deletion marker, so marked but not yet removed labels are saved
					// under their plain name; labels "A" and "B ×" give "A,B".
					String text = t.getText().toString().replace(" ×", "").trim();
					if (!isNull(text)) {
						if (buffer == null) {
							buffer = new StringBuffer();
							buffer.append(text);
						} else {
							buffer.append(",");
							buffer.append(text);
						}
					}
				}
				// With no non-empty label a save is still sent, carrying an empty string.
				if (buffer != null) {
					log_e("buffer:" + buffer.toString());
					getNetWorker().friendTagSaveUser(
							user.getToken(),
							userinfo.getId(),
							buffer.toString());
				} else {
					getNetWorker().friendTagSaveUser(
							user.getToken(),
							userinfo.getId(), "");
				}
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

	private void delByTest(String string) {
		for(int i=0;i<all_label_List.size();i++){
			// Matches positions whose entry, concatenated with " ×", equals the given label text.
			// set.remove(i) boxes i and removes that value, not an index.
			if((all_label_List.get(i) + " ×").equals(string)){
				set.remove(i);
			}
		}
		tagAdapter.setSelectedList(set);
	}
	// 标签状态全部变为可用
	private void tagNormal() {
		// Reverts every marked label to its plain text and green style and clears its flag;
		// unmarked labels are untouched.
		for (int i = 0; i < labelStates.size(); ++i) {
			if (labelStates.get(i)) {
				TextView t = labels.get(i);
				t.setText(t.getText().toString().replace(" ×", ""));
				labelStates.set(i, false);
				t.setBackgroundResource(R.drawable.label_normal);
				t.setTextColor(Color.parseColor("#49C366"));
			}
		}
	}

	private TextView getTag(String name) {
		// Builds an unmarked label in the normal green style using the shared margin params.
		TextView labeltext = new TextView(getApplicationContext());
		labeltext.setTextSize(14);
		labeltext.setBackgroundResource(R.drawable.label_normal);
		labeltext.setTextColor(Color.parseColor("#49C366"));
		labeltext.setText(name);
		labeltext.setLayoutParams(params);
		return labeltext;
	}
}
