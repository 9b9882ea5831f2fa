/*
 * Shows the user's friend list, sorted and navigable by a letter index bar, and fetches it from
 * the server on every resume using the current search keyword. A long press stores the chosen
 * friend in a field, asks for confirmation and sends a delete request. The friend is dropped from
 * the list only in the delete success callback. Item clicks open that friend's profile, and header
 * rows open the add-friend, group list, tag list and blacklist screens.
 */
package com.aldanix.hjs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.FriendAdapter;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.SortUtils;
import com.aldanix.hjs.view.QuickIndexBar;
import com.aldanix.hjs.view.QuickIndexBar.OnLetterUpdateListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class TxlActivity extends BaseActivity implements OnClickListener {
	private User user;
	private ImageButton titleLeft;
	private TextView titleText;
	private ImageButton titleRight;
	/**
	 * Backs the adapter and is refilled in place, so list positions map directly to indexes here.
	 */
	private ArrayList<Friend> friends = new ArrayList<Friend>();
	private ListView listview;
	private FriendAdapter adapter;
	private EditText search;
	private LinearLayout ll_addfriend;
	private LinearLayout ll_qunliao;
	private QuickIndexBar qib;
	private TextView tvLetter;
	private String keyword = "";
	private LinearLayout ll_biaoqian;
	/**
	 * Target of the pending delete, set on long press and read both by the dialog and by the
	 * delete success callback.
	 */
	private Friend friend;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_txl);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume with the last keyword, so returning from any opened screen
		// refreshes the list.
		getList();
	}

	private void getList() {
		// keyword starts empty and is changed only by the search box.
		getNetWorker().socialFriendList(user.getToken(), keyword);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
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
		case SOCIAL_FRIEND_LIST:
			// Sorted before display so the letter index finds the first friend of each group.
			friends.clear();
			friends.addAll(result.getObjects());
			if (friends != null) {
				SortUtils.sortContacts(friends);
			}
			freshData();
			break;
		case SOCIAL_DEL_FRIEND:
			// Removed locally only after the server confirms the delete.
			friends.remove(friend);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void freshData() {
		// The adapter is created once on the first load; later loads only notify it.
		if (adapter == null) {
			adapter = new FriendAdapter(mContext, friends, false);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation infor = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infor) {
		// Only delete failures are reported to the user; list-load failures are ignored.
		case SOCIAL_DEL_FRIEND:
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
		case SOCIAL_DEL_FRIEND:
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
		titleRight = (ImageButton) findViewById(R.id.button_title_right);
		titleRight.setImageResource(R.drawable.img_sj_phonep);
		listview = (ListView) findViewById(R.id.listview);
		search = (EditText) findViewById(R.id.search);
		ll_addfriend = (LinearLayout) findViewById(R.id.ll_addfriend);
		ll_qunliao = (LinearLayout) findViewById(R.id.ll_qunliao);
		qib = (QuickIndexBar) findViewById(R.id.qib);
		tvLetter = (TextView) findViewById(R.id.tvLetter);
		qib.setVisibility(View.VISIBLE);
		qib.invalidate();
		listview.setVerticalScrollBarEnabled(false);
		// Fast scrolling is turned off; the letter index bar is used for quick navigation.
		listview.setFastScrollEnabled(false);
		ll_biaoqian = (LinearLayout)findViewById(R.id.ll_biaoqian);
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
		titleText.setText("通讯录");
		titleRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,BlackListActivity.class);
				startActivity(intent);
			}
		});
		search.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
					KeyEvent event) {
				// IME_NULL comes from the Enter key and IME_ACTION_SEARCH from the keyboard's
				// search button. A null event means the action button; otherwise only ACTION_DOWN
				// acts, so one key press searches once.
				if (actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						keyword = search.getText().toString().trim();
						// An empty keyword is rejected, so the last non-empty keyword stays in
						// effect and onResume keeps reusing it.
						if (isNull(keyword)) {
							showTextDialog("请输入关键字");
						} else {
							getList();
						}
					}
				}
				return false;
			}
		});
		ll_addfriend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,FriendAddActivity.class);
				startActivity(intent);
			}
		});
		ll_qunliao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,GroupListActivity.class);
				startActivity(intent);
			}
		});
		ll_biaoqian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,FriendTagListActivity.class);
				startActivity(intent);
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (friends.size() > 0) {
					Friend friend = friends.get(position);
					Intent intent = new Intent(mContext,
							ChatOtherInfoActivity.class);
					// The profile screen receives the friend's id under the "user_id" extra.
					intent.putExtra("user_id", friend.getId());
					mContext.startActivity(intent);
				}
			}
		});
		listview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				if (friends.size() > 0) {
					Friend friend = friends.get(position);
					// Kept in a field because the dialog's click handler and the delete callback
					// run later.
					TxlActivity.this.friend = friend;
					showDeleteDialog();
				}
				return true;
			}
		});
		qib.setOnLetterUpdateListener(new OnLetterUpdateListener() {

			@Override
			public void onLetterUpdate(String letter) {
				showLetter(letter);
				// "↑" and "☆" both jump to the top. Switching stack-from-bottom on and then off
				// makes the list lay out again from its first item.
				if ("↑".equalsIgnoreCase(letter)) {

					// 滚动到listView的顶部
					if (!listview.isStackFromBottom()) {
						listview.setStackFromBottom(true);
					}
					listview.setStackFromBottom(false);
				} else if ("☆".equalsIgnoreCase(letter)) {

					// 滚动到listView的顶部
					if (!listview.isStackFromBottom()) {
						listview.setStackFromBottom(true);
					}
					listview.setStackFromBottom(false);
				} else {
					// Scrolls to the first friend whose letter matches case-insensitively; in the
					// sorted list that is the start of the group. The scroll is posted to run
					// after the current event, and when nothing matches the list stays put.
					for (int i = 0; i < friends.size(); i++) {
						String l = friends.get(i).getLetter();
						if (l.equalsIgnoreCase(letter)) { // 是否跟首字母匹配
							final int position = i; // 匹配上,就记录位置
							listview.post(new Runnable() {
								public void run() {
									listview.smoothScrollToPosition(position); // 平滑移动到指定位置
								}
							});
							break;
						}
					}
				}
			}

			@Override
			public void onLetterCancel() {
				// Called when the index bar is released; hides the letter overlay.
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

	/**
	 * Single-entry menu, so its click handler ignores which item was chosen.
	 */
	String[] items3 = { "删除" };
	private void showDeleteDialog() {
		AlertDialog alertDialog3 = new AlertDialog.Builder(this)
        .setItems(items3, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// Only sends the request; the list changes in the SOCIAL_DEL_FRIEND success case.
            	getNetWorker().socialDelFriend(user.getToken(), friend.getId());
            }
        }).create();
		alertDialog3.show();
		
	}

	private void showLetter(String letter) {
		// Shows the letter currently touched on the index bar.
		tvLetter.setVisibility(View.VISIBLE);
		tvLetter.setText(letter);
	}

	/**
	 * 隐藏字母显示的view
	 * 
	 */
	private void hideLetter() {
		tvLetter.setVisibility(View.GONE);
	}
}
