/*
 * Shows the user's purchase records in a pull-to-refresh, load-more list that is fetched one page
 * at a time. currentPage is the shared cursor: refresh sets it to 1, load-more adds one, and a
 * failed later page takes it back, so the next load-more asks for the same page again. Responses
 * choose between replacing and appending by reading the page parameter of the finished request,
 * not currentPage. Load-more stays off until a first page fills the system page size.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.BuyListAdapter;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.UserBuy;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

/**
 * 消费记录
 */
public class BuyListActivity extends BaseActivity {

	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private ListView listview;
	private User user;
	private BuyListAdapter adapter;
	private ArrayList<UserBuy> buys = new ArrayList<UserBuy>();
	/**
	 * Page number sent with the next request, as its decimal string.
	 */
	private Integer currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buy_list);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		getList();
	}

	private void getList() {
		getNetWorker().userBuy(user.getToken(), currentPage.toString());
	}

	private void freshData() {
		if (adapter == null) {
			// Creates the adapter once around buys, which is then updated in place; the empty text
			// is set on both paths.
			adapter = new BuyListAdapter(mContext, buys);
			adapter.setEmptyString("暂无消费信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无消费信息");
			adapter.notifyDataSetChanged();
		}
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
		case USER_BUY:
			// Runs after each purchase-list response, swapping the progress bar for the list.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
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
		case USER_BUY:
			// Taken from the request that finished, not from currentPage, so each result matches
			// the page it was asked for.
			String page = task.getParams().get("page");
			ArrayList<UserBuy> list = result.getObjects();
			if ("1".equals(page)) {
				layout.refreshSuccess();
				buys.clear();
				buys.addAll(list);
				int pagesize = BaseApplication.getInstance().getSysInitInfo()
						.getSys_pagesize();
				// A short first page means nothing follows: with a page size of 20, 12 rows turn
				// load-more off, while exactly 20 keep it on.
				if (list.size() < pagesize) {
					layout.setLoadmoreable(false);
				} else
					layout.setLoadmoreable(true);
				freshData();
			} else {
				layout.loadmoreSuccess();
				int size = list.size();
				// An empty later page ends paging by turning load-more off; the rows already shown
				// stay.
				if (size > 0) {
					buys.addAll(list);
					listview.getFirstVisiblePosition();
					freshData();
				} else
					layout.setLoadmoreable(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case USER_BUY:
			String page = task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
				// Refreshes the adapter even though no rows arrived, so the list and its empty
				// text are set up after a failed first load.
				freshData();
			} else {
				layout.loadmoreFailed();
				// Undoes the increment from onStartLoadmore so the next load-more retries this
				// page.
				currentPage--;
			}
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
		case USER_BUY:
			String page = task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				// Same page handling as for a server failure.
				currentPage--;
			}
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
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listview = (ListView) findViewById(R.id.listview);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
	}

	@Override
	protected void setListener() {
		titleText.setText("消费记录");
		titleRight.setText("开发票");
		titleRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens FaPiaoActivity with no extras.
				Intent intent = new Intent(mContext, FaPiaoActivity.class);
				startActivity(intent);
			}
		});
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout) {
				currentPage = 1;
				getList();
			}

			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout refreshLoadmoreLayout) {
				currentPage++;
				getList();
			}
		});
		// Off until the size of the first page shows whether more pages exist.
		layout.setLoadmoreable(false);
	}
}
