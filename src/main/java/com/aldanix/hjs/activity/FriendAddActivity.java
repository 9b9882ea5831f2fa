/*
 * Runs an add-friend screen with two lists: pending friend requests, loaded as soon as the screen
 * opens, and search results for a typed keyword. Each request goes out through getNetWorker(). Its
 * reply arrives in callBackForServerSuccess, which switches on the request's BaseHttpInformation,
 * refills items or friends in place and refreshes the matching adapter. friendOperate stores a
 * target id in a field and opens a reusable dialog whose two buttons send operate requests for
 * that id. On success the adapter's friendItem flag is updated and, for keytype "1", a chat text
 * is sent to the same stored id through RongIM.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.FriendAddAdapter;
import com.aldanix.hjs.adapter.NewFriendAdapter;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.NewFriend;
import com.aldanix.hjs.model.NewFriendItem;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.FriendOperateDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;

public class FriendAddActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * ll_1 is made visible when search results arrive.
	 */
	private LinearLayout ll_addphone,ll_1;
	private ImageButton titleLeft, titleRight;
	private TextView titleText;
	/**
	 * listview shows search results through adapter and listview2 shows friend requests through
	 * adapter1; a search reply hides listview2.
	 */
	private ListView listview,listview2;
	private FriendAddAdapter adapter;
	private NewFriendAdapter adapter1;
	private EditText search;
	private User user;
	/**
	 * Set by friendOperate and read later by the dialog buttons and sendText, so only one target
	 * is tracked at a time and a newer friendOperate call redirects the reused dialog.
	 */
	private String id;

	/**
	 * Cleared and refilled in place rather than replaced, then freshData calls
	 * notifyDataSetChanged on the adapter built with it.
	 */
	private ArrayList<Friend> friends = new ArrayList<Friend>();
	private String keyword = "";
	private FriendOperateDialog operateDialog;
	/**
	 * Holds latest requests (type "1") followed by older ones (type "2"), rebuilt on each list
	 * reply.
	 */
	private ArrayList<NewFriendItem> items=new ArrayList<NewFriendItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_friendadd);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// Loads the request list at startup; the search list stays empty until the user searches.
		getFirstList();
	}

	@Override
	protected void getExras() {

	}

	private void getList() {
		getNetWorker().socialAddFriendSearch(user.getToken(), "1", keyword);
	}
	private void getFirstList() {
		getNetWorker().socialNewFriendList(user.getToken());
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation addr = (BaseHttpInformation) task
				.getHttpInformation();
		// Only the operate request shows a progress dialog; callAfterDataBack closes it for the
		// same case.
		switch (addr) {
		case SOCIAL_FRIEND_OPERATE:
			showProgressDialog("请稍后");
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
		case SOCIAL_FRIEND_OPERATE:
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
		case SOCIAL_FRIEND_OPERATE:
			// Reads back the keytype parameter of the finished request to decide how to update the
			// row.
			String keyType=task.getParams().get("keytype");
			if("1".equals(keyType)){
				// Needs adapter1 to exist already, which is only the case after freshData1 has run
				// once for a request-list reply.
				adapter1.friendItem.setAuth_flag("10");
				sendText();
				freshData1();
			}else if("2".equals(keyType)){
				adapter1.friendItem.setAuth_flag("2");
				freshData1();
			}
			break;
		case SOCIAL_NEW_FRIEND_LIST:
			// Only the first result object is used; latest entries are added before older ones, so
			// the list order is latest then older.
			NewFriend item = (NewFriend) result.getObjects().get(0);
			items.clear();

			for(NewFriendItem n:item.getLatestList()){
				n.setType("1");
				items.add(n);
			}
			for(NewFriendItem n:item.getAgoList()){
				n.setType("2");
				items.add(n);
			}
			freshData1();
			break;
		case SOCIAL_ADD_FRIEND_SEARCH:
			friends.clear();
			friends.addAll(result.getObjects());
			// A search reply switches the screen from the request list to the search results.
			ll_1.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			freshData();
			break;
		default:
			break;
		}
	}

	private void freshData() {
		// Creates the adapter on the first reply and only notifies it afterwards, so friends must
		// keep the same list object.
		if (adapter == null) {
			adapter = new FriendAddAdapter(mContext, friends);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	private void freshData1() {
		if (adapter1 == null) {
			adapter1 = new NewFriendAdapter(FriendAddActivity.this, items, "2");
			adapter1.setEmptyString("您没有好友请求");
			listview2.setAdapter(adapter1);
		} else {
			// Reapplies the empty-list text on every refresh, not only on creation.
			adapter1.setEmptyString("您没有好友请求");
			adapter1.notifyDataSetChanged();
		}
	}

	private void sendText(){
		// Sent to the id stored by friendOperate; the callbacks are empty, so a send failure
		// leaves no trace on screen.
		TextMessage textMessage = TextMessage.obtain("我通过了你的好友验证请求，现在我们可以开始聊天了");
		Message myMessage = Message.obtain(id, Conversation.ConversationType.PRIVATE, textMessage);
		RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {

			@Override
			public void onAttached(Message message) {
			}

			@Override
			public void onSuccess(Message message) {
			}

			@Override
			public void onError(Message message, RongIMClient.ErrorCode e) {

			}
		});
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation addr = (BaseHttpInformation) task
				.getHttpInformation();
		switch (addr) {
		case SOCIAL_FRIEND_OPERATE:
		// Both cases show the server message; a search failure falls to default and shows nothing.
		case SOCIAL_NEW_FRIEND_LIST:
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
		case SOCIAL_FRIEND_OPERATE:
			showTextDialog("操作失败");
			break;
		case SOCIAL_NEW_FRIEND_LIST:
			showTextDialog("获取失败");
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
		ll_addphone = (LinearLayout) findViewById(R.id.ll_addphone);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);

		ll_1=(LinearLayout) findViewById(R.id.ll_1);
		listview2=(ListView) findViewById(R.id.listview2);
		listview2.setVerticalScrollBarEnabled(false);
		listview2.setFastScrollEnabled(false);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleText.setText("添加好友");
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
		search.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v,int actionId, KeyEvent event){
				// Accepts the IME search action, or an unspecified action that carries a key
				// event, such as a hardware enter key. Returning false leaves the editor's default
				// handling in place.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH){
						keyword=search.getText().toString().trim();
						// A blank keyword shows a prompt instead of sending a search.
						if(isNull(keyword)){
							showTextDialog("请输入关键字");
						}else{
							getList();
						}
					}
				}
				return false;
			}
		});
		
		ll_addphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext,SjlxrActivity.class);
				startActivity(i);
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		arg0.getId();
	}

	public void friendOperate(String id, String type){
		// Stored before the dialog opens because the button listeners read this field when
		// clicked, not when the dialog is built.
		this.id=id;
		showOperateDialog();
	}
	private void showOperateDialog() {
		// The dialog is built once and reused; later calls only show it again.
		if (operateDialog == null) {
			operateDialog = new FriendOperateDialog(this)
					.setOnButtonListener(new FriendOperateDialog.OnButtonListener() {
						@Override
						public void onLeftButtonClick(FriendOperateDialog dialog) {
							getNetWorker().socialNewFriendOperate(user.getToken(), id,
									"1");
						}
						@Override
						public void onRightButtonClick(FriendOperateDialog dialog) {
							getNetWorker().socialNewFriendOperate(user.getToken(), id,
									"2");
						}
					}).builder().setCancelable(true)
					.setCanceledOnTouchOutside(true);
		}
		operateDialog.show();
	}
}
