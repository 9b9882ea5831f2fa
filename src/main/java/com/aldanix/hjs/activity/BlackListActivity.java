/*
 * Shows the current user's blacklist as a letter-indexed list, lets the user tick entries to
 * restore them, and filters it by a typed keyword. Every load goes through getList, which sends
 * the user's token and the keyword. The success callback replaces the contents of the shared
 * blackLists, sorts them and refreshes the adapter that wraps that same list. A restore request
 * sends the checked IDs and, on success or on a server failure, triggers another load. The quick
 * index bar scrolls the list to the first entry whose letter matches the touched one.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.BlackListAdapter;
import com.aldanix.hjs.model.BlackList;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.SortUtils;
import com.aldanix.hjs.view.QuickIndexBar;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView listview;
	private ImageButton titleLeft;
	private TextView titleText, titleRight;
	private User user;
	private EditText search;
	private BlackListAdapter adapter;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<BlackList> blackLists = new ArrayList<BlackList>();

	private QuickIndexBar qib;
	private TextView tvLetter;
	/**
	 * Search text sent with every list request; it starts empty and changes only when the search
	 * key is pressed.
	 */
	private String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_blacklist);
		// Read before the first request because getList uses this user's token.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		getList();
	}

	private void getList() {
		getNetWorker().socialUserBlackList(user.getToken(), keyword);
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
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SOCIAL_USER_BLACKLIST:
			// Clearing first makes a reload or a new search replace the rows instead of appending
			// to them; sorting runs before the adapter is told, so the letter lookup below sees
			// the sorted order.
			blackLists.clear();
			blackLists.addAll(result.getObjects());
			SortUtils.sortContacts1(blackLists);
			freshData();
			break;
		case SOCIAL_DEL_BKACKLIST:
			showTextDialog("已移出黑名单");
			// Reload so the restored people drop off the list.
			getList();
			break;
		default:
			break;
		}
	}

	private void freshData() {
		// The adapter is made once, around blackLists itself, so later loads only need a change
		// notice.
		if (adapter == null) {
			adapter = new BlackListAdapter(mContext, blackLists);
			listview.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SOCIAL_USER_BLACKLIST:
			showTextDialog(result.getMsg());
			break;
		case SOCIAL_DEL_BKACKLIST:
			showTextDialog(result.getMsg());
			// Reloads even when the server rejects the restore.
			getList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int failedCode) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case SOCIAL_USER_BLACKLIST:
			showTextDialog("获取失败");
			break;
		case SOCIAL_DEL_BKACKLIST:
			showTextDialog("操作失败，请重试");
			break;
		default:
			break;
		}
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (TextView) findViewById(R.id.button_title_right);
		listview = (ListView) findViewById(R.id.listview);
		search = (EditText) findViewById(R.id.search);

		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);

		qib = (QuickIndexBar) findViewById(R.id.qib);
		tvLetter = (TextView) findViewById(R.id.tvLetter);

		qib.setVisibility(View.VISIBLE);
		qib.invalidate();

	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		titleText.setText("黑名单");
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText("恢复");
		titleRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Joins the IDs of checked entries with commas, e.g. checked IDs 4 and 9 give
				// "4,9"; sb stays null when nothing is checked, which is how the empty case is
				// caught below.
				StringBuilder sb = null;
				for (BlackList blackList : blackLists) {
					if (blackList.isChecked()) {
						if (sb == null) {
							sb = new StringBuilder();
							sb.append(blackList.getId());
						} else {
							sb.append(",");
							sb.append(blackList.getId());
						}
					}
				}
				if (sb == null) {
					showTextDialog("请先选择要恢复的人员");
					return;
				}
				getNetWorker().socialDeleteBlackList(user.getToken(),
						sb.toString());
			}
		});

		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Reacts to the keyboard search action, or to IME_NULL only when a key event comes
				// with it; returning false lets default handling run as well.
				if (actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
						// Trimmed, so input of only spaces sends the same empty keyword as the
						// first load.
						keyword = search.getText().toString().trim();
						getList();
					}
				}
				return false;
			}
		});
		qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

			@Override
			public void onLetterUpdate(String letter) {

				showLetter(letter);

				// The arrow and star entries do no lookup; each only switches stacking from the
				// bottom on and then off again.
				if ("↑".equalsIgnoreCase(letter)) {
					if (!listview.isStackFromBottom()) {
						listview.setStackFromBottom(true); // 将listview 显示在底部
					}
					listview.setStackFromBottom(false); // 取消底部显示listview
				} else if ("☆".equalsIgnoreCase(letter)) {
					if (!listview.isStackFromBottom()) {
						listview.setStackFromBottom(true); // 将listview 显示在底部
					}
					listview.setStackFromBottom(false); // 取消底部显示listview
				} else {
					// 遍历集合,拿到符合要求的item
					for (int i = 0; i < blackLists.size(); i++) {
						// Entries whose letter isNull are skipped; the scroll is posted to the
						// list view so it runs from its message queue after the current touch
						// event.
						String s = blackLists.get(i).getLetter();
						if (!isNull(s) && s.equalsIgnoreCase(letter)) {// 相同
							final int finalI = i;
							listview.post(new Runnable() {
								@Override
								public void run() {
									listview.smoothScrollToPosition(finalI);// 平滑移动
								}
							});
							break; // 找到后就不再循环
						}
					}
				}
			}

			@Override
			public void onLetterCancel() {
				// Called when the touch on the index bar ends; hides the letter that showLetter
				// displayed.
				hideLetter();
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

	private void showLetter(String text) {
		tvLetter.setVisibility(View.VISIBLE);
		tvLetter.setText(text);
	}

	private void hideLetter() {
		tvLetter.setVisibility(View.GONE);
	}

}
