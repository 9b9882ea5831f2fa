/*
 * Lists the people who can be added to one company, with search, letter jumps and a link to
 * CompanySjlxrActivity. getList sends the current user's token, company_id and keyword through
 * companyAddFriendList. The success reply replaces users, sorts it with SortUtils.sortContacts3
 * and reveals the list section. It shows the result header only after a keyword search. freshData
 * hands the current keyword to the adapter on every refresh.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanyUserAddAdapter;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.util.SortUtils;
import com.aldanix.hjs.view.QuickIndexBar1;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class CompanyUserAddActivity extends BaseActivity implements View.OnClickListener {

	
	private TextView titleText;
	private ImageButton titleLeft;
	private ImageButton titleRight;
	private ListView listview;
	private ArrayList<CompanyUser> users = new ArrayList<>();
	private CompanyUserAddAdapter adapter;
	private User user;
	private QuickIndexBar1 qib;
	private TextView tvLetter;
	private EditText search;
	private ImageView iv_search;
	/**
	 * Last submitted search text; it is sent with each request and also given to the adapter on
	 * each refresh.
	 */
	private String keyword = "";
	/**
	 * Filled from the "company_id" intent extra in getExras and sent with every list request.
	 */
	private String company_id;
	private LinearLayout ll_1;
	private LinearLayout ll_result;
	private LinearLayout ll_addphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_user_add);
		// Must be read before getList, which uses its token.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		
		// company_id, set only in getExras, must also be in place before this first load.
		getList();
	}
	
	private void getList(){
		getNetWorker().companyAddFriendList(user.getToken(),company_id,keyword);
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
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMPANY_ADD_FRIEND_LIST:
			// ll_result is hidden when isNull accepts the keyword and shown otherwise, so it
			// tracks whether the reply answered a search.
			if(isNull(keyword)){
				ll_result.setVisibility(View.GONE);
			}else{
				ll_result.setVisibility(View.VISIBLE);
			}
			// ll_1 is made visible on the first successful load and is never hidden again in this
			// class.
			ll_1.setVisibility(View.VISIBLE);
			// The list is cleared and refilled rather than appended to, so the letter jump works
			// on this reply's sorted order.
			users.clear();
			users.addAll(result.getObjects());
			SortUtils.sortContacts3(users);
			freshData();
			break;
		default:
			break;
		}
	}

	/**
	 * The first call builds the adapter with the keyword. Later calls update the keyword before
	 * notifying, so rows render against the current keyword.
	 */
	private void freshData() {
		if(adapter == null){
			adapter = new CompanyUserAddAdapter(mContext,users,keyword);
			listview.setAdapter(adapter);
		}else{
			adapter.setKeyword(keyword);
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMPANY_ADD_FRIEND_LIST:
			// A server-reported failure shows the server's message; a failure before any reply
			// shows a fixed load-failure text instead.
			showTextDialog(result.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMPANY_ADD_FRIEND_LIST:
			showTextDialog("获取数据失败");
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
		ll_result = (LinearLayout) findViewById(R.id.ll_result);
		search = (EditText) findViewById(R.id.search);
		ll_addphone = (LinearLayout) findViewById(R.id.ll_addphone);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		qib = (QuickIndexBar1) findViewById(R.id.qib);
		tvLetter = (TextView) findViewById(R.id.tvLetter);
		
		qib.setVisibility(View.VISIBLE);
		qib.invalidate();
	}

	@Override
	protected void getExras() {
		company_id = mIntent.getStringExtra("company_id");
	}
	
	


	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleText.setText("添加员工");
		titleRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});

		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed, so whitespace-only input searches with an empty keyword.
				keyword = search.getText().toString().trim();
				getList();
			}
		});
		
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search action, or IME_NULL with a KeyEvent as from a hardware Enter key,
				// triggers a search. Returning false keeps the editor's default handling.
				if(actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH){
					if(actionId == EditorInfo.IME_ACTION_SEARCH || event != null){
						keyword = search.getText().toString().trim();
						getList();
					}
				}
				return false;
			}
		});
		ll_addphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Started with startActivity and no extras, so no result comes back to this
				// screen.
				Intent intent = new Intent(mContext,CompanySjlxrActivity.class);
				startActivity(intent);
			}
		});
		
		qib.setOnLetterUpdateListener(new QuickIndexBar1.OnLetterUpdateListener() {

			@Override
			public void onLetterUpdate(String letter) {
				showLetter(letter);

				// Either special symbol turns stack-from-bottom on if it was off, then always
				// turns it off; other letters scroll instead.
				if ("↑".equalsIgnoreCase(letter)) {
					if (listview.isStackFromBottom() != true) {
						listview.setStackFromBottom(true);
					}
					listview.setStackFromBottom(false);
				} else if ("☆".equalsIgnoreCase(letter)) {
					if (listview.isStackFromBottom() != true) {
						listview.setStackFromBottom(true);
					}
					listview.setStackFromBottom(false);
				} else {
					// scroll to the first entry starting with the chosen letter
					for (int i = 0; i < users.size(); i++) {
						// Case-insensitive match on each entry's letter, skipping entries that
						// isNull rejects. break keeps the first match only: with letters A, C, C,
						// choosing c scrolls to position 1.
						String l = users.get(i).getLetter();
						if (!isNull(l)) {
							if (l.equalsIgnoreCase(letter)) {
								final int finalI = i;
								// Posted so the scroll runs from the view's queue rather than
								// inside the index bar callback.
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
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}


	/**
	 * Shows the current index letter; hideLetter removes it from layout with GONE.
	 */
	private void showLetter(String letter) {
		tvLetter.setVisibility(View.VISIBLE);
		tvLetter.setText(letter);
	}

	private void hideLetter() {
		tvLetter.setVisibility(View.GONE);
	}
	

}
