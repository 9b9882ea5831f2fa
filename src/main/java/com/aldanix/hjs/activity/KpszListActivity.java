/*
 * Shows the user's invoice-setting entries fetched from the server and lets the user delete one by
 * swiping, open one for editing, or hand one back to the calling screen. Every onResume calls
 * getList. The INVOICE_LISTS success branch refills applies in place, filtering by type when it is
 * set. It then switches between the list frame and the add prompt and calls freshData to bind or
 * refresh the adapter. A swipe delete first stores the row in apply, so the later INVOICE_OPERATE
 * success can remove that same object. A non-empty type extra turns row taps into a
 * pick-and-return instead of opening KpszAddActivity.
 */
package com.aldanix.hjs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.KpszListAdapter;
import com.aldanix.hjs.model.InvoiceApply;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.swipemenulistview.SwipeMenu;
import com.aldanix.hjs.swipemenulistview.SwipeMenuCreator;
import com.aldanix.hjs.swipemenulistview.SwipeMenuItem;
import com.aldanix.hjs.swipemenulistview.SwipeMenuListView;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

public class KpszListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_kpsz_list);
		// The current user is read here because getList and both delete paths take its token on
		// every request.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume means entries added or edited in KpszAddActivity show up when
		// the user comes back here.
		getList();

	}

	private User user;

	private TextView titleText;
	private ImageButton titleLeft;
	private TextView titleRight;

	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private SwipeMenuListView listview;
	private FrameLayout fl_all;
	private LinearLayout ll_add;
	private TextView tv_add;

	/**
	 * Filled from the "type" intent extra. When it is set, only entries whose getType() equals it
	 * are kept, and tapping a row returns that entry to the caller.
	 */
	private String type;

	private KpszListAdapter adapter;
	private ArrayList<InvoiceApply> applies = new ArrayList<InvoiceApply>();
	private SwipeMenuCreator creator;

	private Integer currentPage = 1;

	/**
	 * The entry picked for deletion. It is set just before invoiceOperate is sent, so the success
	 * handler knows which row to remove.
	 */
	InvoiceApply apply;
	/**
	 * Labels for the single-item dialog built in showDeleteDialog.
	 */
	String[] items3 = { "删除" };

	/**
	 * Requests the invoice list for the current type. The reply is handled in the INVOICE_LISTS
	 * branches of the callbacks below.
	 */
	private void getList() {
		getNetWorker().invoiceLists(user.getToken(), type, "");
	}

	/**
	 * The adapter is created on the first call and bound to the list. Later calls only notify it,
	 * so applies must be cleared and refilled in place, never replaced by a new list.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new KpszListAdapter(mContext, applies);
			adapter.setEmptyString("暂无开票信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无开票信息");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INVOICE_OPERATE:

			break;
		case INVOICE_LISTS:

			break;
		}

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INVOICE_OPERATE:

			break;
		case INVOICE_LISTS:
			// The spinner shown at start is swapped for the refresh layout once a list request
			// comes back.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;

		}

	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INVOICE_OPERATE:
			// Removes the row stored in apply by the swipe-menu click. The visibility block below
			// then re-checks whether any rows are left.
			applies.remove(apply);
			adapter.notifyDataSetChanged();
			// The swipe menu is attached only while rows exist. With zero rows the list frame is
			// hidden, the add prompt is shown and the menu creator is cleared.
			if (applies.size() > 0) {
				listview.setMenuCreator(creator);
				fl_all.setVisibility(View.VISIBLE);
				ll_add.setVisibility(View.GONE);
			} else {
				fl_all.setVisibility(View.GONE);
				ll_add.setVisibility(View.VISIBLE);

				listview.setMenuCreator(null);

			}
			break;
		case INVOICE_LISTS:
			ArrayList<InvoiceApply> as = (ArrayList<InvoiceApply>) result
					.getObjects();
			layout.refreshSuccess();
			// The old rows are dropped before the new ones are added, so a refresh never
			// duplicates entries.
			applies.clear();
			// For example, with type "2" and a server reply of entries typed "1", "2", "2",
			// applies ends up holding the two "2" entries.
			if (!isNull(type)) {
				ArrayList<InvoiceApply> l = new ArrayList<InvoiceApply>();
				for (InvoiceApply apply : as) {
					if (type.equals(apply.getType())) {
						l.add(apply);
					}
				}
				applies.addAll(l);
			} else {
				applies.addAll(as);
			}
			// Load-more stays off because each reply is treated as the full list.
			layout.setLoadmoreable(false);
			if (applies.size() > 0) {
				listview.setMenuCreator(creator);
				fl_all.setVisibility(View.VISIBLE);
				ll_add.setVisibility(View.GONE);
			} else {
				fl_all.setVisibility(View.GONE);
				ll_add.setVisibility(View.VISIBLE);

				listview.setMenuCreator(null);
			}
			freshData();
			break;
		}

	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INVOICE_OPERATE:
			// A failed delete leaves applies untouched, so the row stays on screen.
			showTextDialog(result.getMsg());
			break;
		case INVOICE_LISTS:
			// Ends the pull-to-refresh indicator before the error text is shown.
			layout.refreshFailed();
			showTextDialog(result.getMsg());
			break;

		}

	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errId) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INVOICE_OPERATE:
			showTextDialog("请重试");
			break;
		case INVOICE_LISTS:
			layout.refreshFailed();
			showTextDialog("获取失败");
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (TextView) findViewById(R.id.button_title_right);

		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listview = (SwipeMenuListView) findViewById(R.id.listview);
		fl_all = (FrameLayout) findViewById(R.id.fl_all);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		tv_add = (TextView) findViewById(R.id.tv_add);

		// Builds one red delete item, 90dp wide, for each row. The creator is attached to the list
		// only by the success handlers when rows exist.
		creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create delete item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());

				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				// set item width
				openItem.setWidth(BaseUtil.dip2px(mContext, 90));
				// set a icon
				openItem.setIcon(R.drawable.img_side_delete);
				// add to menu
				menu.addMenuItem(openItem);

			}

		};

	}

	@Override
	protected void getExras() {
		type = mIntent.getStringExtra("type");
	}

	@Override
	protected void setListener() {
		titleText.setText("开票设置");
		titleRight.setText("添加");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the add screen with no "apply" extra. The list is reloaded by onResume on return.
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, KpszAddActivity.class);
				startActivity(intent);
			}
		});

		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
				currentPage = 1;
				getList();
			}

			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {
				currentPage++;
				getList();
			}
		});
		layout.setLoadmoreable(false);

		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// position indexes applies directly, because the adapter was built over this same
				// list.
				apply = applies.get(position);
				getNetWorker().invoiceOperate(user.getToken(), apply.getId(),
						"1");
				return false;
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				// Guards against get(pos) on an empty list.
				if (applies.size() > 0) {
					InvoiceApply apply = applies.get(pos);
					if (!isNull(type)) {
						// In pick mode the tapped entry is written into the intent that started
						// this screen and returned as RESULT_OK.
						mIntent.putExtra("apply", apply);
						setResult(RESULT_OK, mIntent);
						finish();
					} else {
						// Outside pick mode, the tapped entry is passed to KpszAddActivity under
						// "apply" so it can be edited.
						Intent intent = new Intent(mContext,
								KpszAddActivity.class);
						intent.putExtra("apply", apply);
						startActivity(intent);
					}
				}
			}
		});
		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, KpszAddActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * A list dialog whose single item sends the same delete request as the swipe menu. apply must
	 * already be set when the item is chosen.
	 */
	private void showDeleteDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				KpszListActivity.this);
		builder.setItems(items3,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						getNetWorker().invoiceOperate(user.getToken(),
								apply.getId(), "1");

					}
				});
		builder.create().show();
	}

}
