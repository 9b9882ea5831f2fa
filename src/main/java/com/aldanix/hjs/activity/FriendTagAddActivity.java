/*
 * Edits a friend tag's name and member list and then saves both. The tag id and name come from the
 * intent; any tag_id other than "0" fills the name and loads the tag's members from the server,
 * while "0" starts with an empty list. Members are replaced wholesale either by that server reply
 * or by the result of SelectFriendsActivity, and each replacement updates the count label and
 * calls freshData. Saving joins the member ids with commas, sends them with the typed name, and on
 * success shows the server message and closes the screen after 500 ms. The quick index bar scrolls
 * the list to the first member whose letter matches the touched letter.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.FriendTagAddAdapter;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.swipemenulistview.SwipeMenu;
import com.aldanix.hjs.swipemenulistview.SwipeMenuCreator;
import com.aldanix.hjs.swipemenulistview.SwipeMenuItem;
import com.aldanix.hjs.swipemenulistview.SwipeMenuListView;
import com.aldanix.hjs.view.QuickIndexBar;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class FriendTagAddActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton titleLeft;
	private TextView titleText, titleRight;
	private String tag_id,tag_name;
	private User user;

	private SwipeMenuListView listview;
	private FriendTagAddAdapter adapter;
	/**
	 * Shared by the list adapter, the picker launch, the index search and the save request; always
	 * refilled in place so the adapter keeps seeing it.
	 */
	private ArrayList<Friend> selectFriends = new ArrayList<Friend>();
	/**
	 * Built in findView and attached to the list only while the list has members.
	 */
	private SwipeMenuCreator creator;
	private QuickIndexBar qib;
	private TextView tvLetter, tv_add,tv_count;
	private EditText et_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_friendtag_add);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// Reads tag_id and et_name, which getExras and findView fill, so it must run after those
		// have run.
		getList();
	}

	@Override
	protected void getExras() {
		tag_id=mIntent.getStringExtra("tag_id");
		tag_name=mIntent.getStringExtra("tag_name");
	}

	private void getList() {
		// For tag_id "0" nothing is requested; freshData is called directly so the empty list
		// still gets its adapter.
		if(!"0".equals(tag_id)){
			et_name.setText(tag_name);
			getNetWorker().friendTagFriendList(user.getToken(),tag_id);
		}else{
			freshData();
		}
		
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation addr = (BaseHttpInformation) task
				.getHttpInformation();
		switch (addr) {
		case FRIENDTAG_SAVE:
			showProgressDialog("正在保存");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation addr = (BaseHttpInformation) task
				.getHttpInformation();
		switch (addr) {
		case FRIENDTAG_SAVE:
			cancelProgressDialog();
			break;
		default:
			break;
		}

	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation addr = (BaseHttpInformation) task
				.getHttpInformation();
		switch (addr) {
		case FRIENDTAG_SAVE:
			showTextDialog(result.getMsg());
			// Posting through titleRight's handler delays finish by 500 ms, leaving the result
			// message on screen for that long.
			titleRight.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 500);
			break;
		case FRIENDTAG_FRIEND_LIST:
			selectFriends.clear();
			selectFriends.addAll(result.getObjects());
			
			// Example: three members loaded gives the label "标签成员(3)".
			tv_count.setText("标签成员(" + selectFriends.size() + ")");
			freshData();
			break;
		default:
			break;
		}
	}

	private void freshData() {
		// With no members, the swipe delete menu and the index bar are removed, since there is
		// nothing to swipe or index.
		if(selectFriends.size()>0){
			listview.setMenuCreator(creator);
			qib.setVisibility(View.VISIBLE);
		}else{
			listview.setMenuCreator(null);
			qib.setVisibility(View.GONE);
		}
		if (adapter == null) {
			adapter = new FriendTagAddAdapter(this,selectFriends);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation addr = (BaseHttpInformation) task
				.getHttpInformation();
		switch (addr) {
		case FRIENDTAG_SAVE:
			showTextDialog(result.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
		BaseHttpInformation addr = (BaseHttpInformation) task
				.getHttpInformation();
		switch (addr) {
		case FRIENDTAG_SAVE:
			showTextDialog("保存失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (TextView) findViewById(R.id.button_title_right);
		listview = (SwipeMenuListView) findViewById(R.id.listview);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText("确定");
		qib=(QuickIndexBar) findViewById(R.id.qib);
		tvLetter=(TextView) findViewById(R.id.tvLetter);
		qib.setVisibility(View.VISIBLE);
		qib.invalidate();
		tv_add=(TextView) findViewById(R.id.tv_add);
		et_name=(EditText) findViewById(R.id.et_name);
		tv_count=(TextView) findViewById(R.id.tv_count);
		// Each row's swipe menu has a single 90 dp wide delete item with a red background.
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				openItem.setWidth(BaseUtil.dip2px(mContext, 90));
				openItem.setTitle("删除");
				menu.addMenuItem(openItem);
			}
		};
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleText.setText("设置标签");
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText("完成");

		// 快速索引的监听
		qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
			@Override
			public void onLetterUpdate(String letter) {
				showLetter(letter);
				// For the two symbol entries the list is switched to stack-from-bottom and
				// straight back, always ending with it off, and no member is searched.
				if ("↑".equalsIgnoreCase(letter)) {
					if (!listview.isStackFromBottom()) {
						listview.setStackFromBottom(true);
					}
					listview.setStackFromBottom(false);

				} else if ("☆".equalsIgnoreCase(letter)) {
					if (!listview.isStackFromBottom()) {
						listview.setStackFromBottom(true);
					}
					listview.setStackFromBottom(false);
				} else {
					// 根据首字母定位listview的位置
					for (int i = 0; i < selectFriends.size(); i++) {
						String firstWord = selectFriends.get(i).getLetter();
						if (!isNull(firstWord)) {
							if (firstWord.equalsIgnoreCase(letter)) {
								final int finalI = i;
								// The scroll is posted so that it runs on a later pass of the UI
								// thread rather than inside the touch callback.
								listview.post(new Runnable() {
									@Override
									public void run() {
										listview.smoothScrollToPosition(finalI);

									}
								});

								break;
							}
						}
					}

				}

			}

			@Override
			public void onLetterCancel() {
				hideLetter();
			}
		});
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(mContext, SelectFriendsActivity.class);
				i.putExtra("keytype", "4");
				// Passes the current members so the picker can start from them; its reply then
				// replaces the whole list.
				i.putExtra("selectFriends", selectFriends);
				startActivityForResult(i, 1);
			}
		});
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This local tag_name hides the field, so the field keeps the value read from the
				// intent.
				String tag_name=et_name.getText().toString().trim();
				if(isNull(tag_name)){
					showTextDialog("请输入标签名字");
					return;
				}
				// Also guarantees getSelectIds never runs on an empty list.
				if(selectFriends.size()<1){
					showTextDialog("请选择成员");
					return;
				}
				
				getNetWorker().friendTagSave(user.getToken(), tag_id, tag_name,getSelectIds());
			}
		});
	}


	/**
	 * Joins member ids with commas, for example ids 3, 7 and 9 give "3,7,9". The buffer is only
	 * created inside the loop, so callers must ensure at least one member.
	 */
	public String getSelectIds() {
		StringBuffer sb = null;
		for (int i = 0; i < selectFriends.size(); i++) {
			if (sb == null) {
				sb = new StringBuffer();
				sb.append(selectFriends.get(i).getId());
			} else {
				sb.append(",");
				sb.append(selectFriends.get(i).getId());
			}
		}
		return sb.toString();
	}

	@Override
	public void onClick(View arg0) {
		arg0.getId();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent c) {
		// A cancelled picker leaves the current members unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			selectFriends.clear();
			// The picker's list replaces the old members entirely instead of being merged with
			// them.
			ArrayList<Friend> friends = (ArrayList<Friend>) c
					.getSerializableExtra("selectFriends");
			selectFriends.addAll(friends);
			tv_count.setText("标签成员(" +  selectFriends.size() + ")");
			freshData();
		}
	}
	
	/**
	 * Shows the touched letter as an overlay until onLetterCancel hides it.
	 */
	private void showLetter(String letter) {
		tvLetter.setVisibility(View.VISIBLE);
		tvLetter.setText(letter);
	}

	private void hideLetter() {
		tvLetter.setVisibility(View.GONE);
	}
}
