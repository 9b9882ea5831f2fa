/*
 * Shows the members of one company in a swipeable list, where the current user can search them,
 * jump by initial letter, open a member's profile and remove a member. Every load goes through
 * getList, which sends the current user's token, company_id and keyword. The COMPANY_USER success
 * reply replaces users, sorts it and calls freshData. Removal starts from the swipe menu, which
 * stores the chosen member on adapter.companyUser before sending companyUserDel. The
 * COMPANY_USER_DEL success reply then removes that stored member from users. Only the removal
 * request is wrapped in a progress dialog.
 */
package com.aldanix.hjs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanyUserAdapter;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.swipemenulistview.SwipeMenu;
import com.aldanix.hjs.swipemenulistview.SwipeMenuCreator;
import com.aldanix.hjs.swipemenulistview.SwipeMenuItem;
import com.aldanix.hjs.swipemenulistview.SwipeMenuListView;
import com.aldanix.hjs.util.SortUtils;
import com.aldanix.hjs.view.NewTwoButtonDialog;
import com.aldanix.hjs.view.QuickIndexBar;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;

public class CompanyUserActivity extends BaseActivity implements View.OnClickListener {

	
	/**
	 * Read from the "company_id" intent extra in getExras and sent with every list and removal
	 * request.
	 */
	private String company_id;

	private TextView titleText;
	private ImageButton titleLeft;
	private ImageButton titleRight;
	private SwipeMenuListView listview;
	private ArrayList<CompanyUser> users = new ArrayList<>();
	private CompanyUserAdapter adapter;
	private User user;
	private SwipeMenuCreator creator;
	private QuickIndexBar qib;
	private TextView tvLetter;
	/**
	 * Member last picked in the swipe menu; showDeleteDialog removes this one, while the other
	 * removal paths use adapter.companyUser.
	 */
	private CompanyUser companyUser;
	private EditText search;
	private ImageView iv_search;
	/**
	 * Trimmed search text sent by getList; it changes only when a search is submitted, so each
	 * request repeats the last submitted keyword.
	 */
	private String keyword = "";
	/**
	 * Built on the first showButtonDialog call and reused afterwards.
	 */
	private NewTwoButtonDialog buttonDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_user);
		// Must be set before getList, which reads its token.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		
		// getList also sends company_id, which is set only in getExras, so the first load must
		// come after that has run.
		getList();
	}
	
	private void getList(){
		getNetWorker().companyUser(user.getToken(),company_id,"1",keyword);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case COMPANY_USER_DEL:
			showProgressDialog("请稍后");
			break;

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case COMPANY_USER_DEL:
			cancelProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMPANY_USER_DEL:
			showTextDialog(result.getMsg());
			// List.remove uses equals, so this drops the first entry equal to the member stored
			// when the swipe item was tapped. If none matches, users is unchanged but the view
			// still refreshes.
			users.remove(adapter.companyUser);
			freshData();
			break;
		case COMPANY_USER:
			// The list is cleared and refilled rather than appended to, so each search result
			// stands alone; the letter jump takes the first match in this sorted order.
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
	 * The adapter is built from users on the first call; later replies change users in place and
	 * only notify the adapter.
	 */
	private void freshData() {
		if(adapter == null){
			adapter = new CompanyUserAdapter(mContext,users);
			listview.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		// Server-reported failures show the server's own message for both requests.
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case COMPANY_USER_DEL:
			showTextDialog(result.getMsg());
			break;
		case COMPANY_USER:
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
		case COMPANY_USER_DEL:
			showTextDialog("请重试");
			break;
		case COMPANY_USER:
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
		listview = (SwipeMenuListView) findViewById(R.id.listview);
		search = (EditText) findViewById(R.id.search);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		
		// Each row gets a single delete item 90 dp wide, converted to pixels by BaseUtil.dip2px.
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(BaseUtil.dip2px(mContext, 90));
				deleteItem.setIcon(R.drawable.img_side_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		listview.setMenuCreator(creator);
		qib = (QuickIndexBar) findViewById(R.id.qib);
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
		
		titleText.setText("员工管理");
		titleRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed before sending, so whitespace-only input searches with an empty keyword.
				keyword = search.getText().toString().trim();
				getList();
			}
		});
		
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on the keyboard's search action, or on IME_NULL with a KeyEvent as a
				// hardware Enter key sends; IME_NULL with no event is ignored. Returning false
				// leaves the editor's default handling in place.
				if(actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH){
					if(actionId == EditorInfo.IME_ACTION_SEARCH || event != null){
						keyword = search.getText().toString().trim();
						getList();
					}
				}
				return false;
			}
		});
		

		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Skips taps on an empty list; position indexes users directly.
				if(users.size()>0){
					companyUser = users.get(position);
					// The signed-in user cannot remove themselves. For anyone else, the member is
					// stored on the adapter first, because the success callback removes
					// adapter.companyUser.
					if(!user.getId().equals(companyUser.getId())){
						adapter.companyUser = companyUser;
						getNetWorker().companyUserDel(user.getToken(),company_id, companyUser.getId());
					}else{
						ThreeToastUtil.showShortToast(mContext, "您无权限");
					}
				}
				return false;
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the tapped member's profile, passing their id as "user_id".
				if(users.size()>0){
				CompanyUser user = (CompanyUser) users.get(position);
				Intent intent = new Intent(mContext,ChatOtherInfoActivity.class);
				intent.putExtra("user_id", user.getId());
				mContext.startActivity(intent);
				}
			}
		});

		qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

			@Override
			public void onLetterUpdate(String letter) {
				showLetter(letter);

				// Either special symbol turns stack-from-bottom on if it was off, then always
				// turns it off again. Any other letter scrolls the list instead.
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
						// Entries that isNull rejects are skipped, and the match ignores case, so
						// "a" finds an entry with letter "A".
						String l = users.get(i).getLetter();
						if (!isNull(l)) {
							if (l.equalsIgnoreCase(letter)) {
								final int finalI = i;
								// The scroll is posted so it runs from the view's queue. break
								// keeps only the first match: with letters A, B, B, choosing B
								// scrolls to position 1.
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
				// Hides the letter that showLetter displayed.
				hideLetter();
			}
		});
	}
	/**
	 * Single-entry item list shown by showDeleteDialog.
	 */
	String[] deleteItems = {"删除"};
	
	/**
	 * Picking the item sends the removal for the companyUser field, which must already be set.
	 */
	private void showDeleteDialog(){
		new AlertDialog.Builder(this).setItems(deleteItems, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getNetWorker().companyUserDel(user.getToken(), company_id, companyUser.getId());
			}
		}).create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}


	private void showLetter(String letter) {
		tvLetter.setVisibility(View.VISIBLE);
		tvLetter.setText(letter);
	}

	private void hideLetter() {
		tvLetter.setVisibility(View.GONE);
	}
	
	/**
	 * The text is rebuilt on every call from adapter.companyUser's nickname, so the adapter and
	 * its companyUser must be set before calling this.
	 */
	public void showButtonDialog(){
		if(buttonDialog==null){
			buttonDialog = new NewTwoButtonDialog(mContext);
			buttonDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonText("确定");
			buttonDialog.setButtonListener(new ButtonListener());
		}
		buttonDialog.setText("确定将"+adapter.companyUser.getNickname()+"从该企业中删除!"); 
		buttonDialog.show();
	}

	/**
	 * The left button only closes the dialog. The right button closes it and sends the removal for
	 * adapter.companyUser, the same member the dialog text named.
	 */
	private class ButtonListener implements NewTwoButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(NewTwoButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(NewTwoButtonDialog dialog) {
			dialog.cancel();
			getNetWorker().companyUserDel(user.getToken(), company_id, adapter.companyUser.getId());
		}
	}


	
}
