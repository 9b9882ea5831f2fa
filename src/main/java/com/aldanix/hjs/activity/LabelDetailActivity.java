/*
 * Shows one tag's detail header and a paged list of news for that tag, where the tag is chosen by
 * the "id" intent extra. onCreate sends tagDetail and the first newsList page, and replies are
 * routed by their BaseHttpInformation. currentPage drives paging: refresh resets it to 1,
 * load-more increments it, and a failed load-more decrements it again. The follow button sends
 * tagOperate with keytype "1" to follow or "2" to unfollow. On success the local TagDetail is
 * changed and initPage redraws the header without fetching it again.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.ShareDialog;
import com.aldanix.hjs.adapter.ZxAdapter;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.TagDetail;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

public class LabelDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_label_detail);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// Both requests use id, so getExras must already have filled it by this point.
		getNetWorker().tagDetail(user.getToken(), id);
		getList();
	}

	private User user;

	private TextView titleText;
	private ImageButton titleLeft;
	private ImageButton titleRight;

	private RefreshLoadmoreLayout layout;
	private ProgressBar progressbar;
	private ListView listView;

	private ZxAdapter adapter;
	private ArrayList<News> news = new ArrayList<News>();

	/**
	 * The page number sent by getList. It is kept in step with the server because failed
	 * load-mores roll it back.
	 */
	private Integer currentPage = 1;
	private String id;

	private TextView tv_name;
	private TextView tv_care_num;
	private TextView tv_care;
	private TextView tv_desc;

	private TagDetail tagDetail;

	private ShareDialog shareDialog;

	/**
	 * The reply handlers read the task's "page" param to tell a first-page result from a
	 * load-more.
	 */
	private void getList() {
		getNetWorker().newsList(user.getToken(), id, "", currentPage.toString());
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case NEWS_LIST:

			break;
		case TAG_DETAIL:

			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case NEWS_LIST:
			progressbar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case NEWS_LIST:
			// A first page replaces all news. Load-more is turned on only if the page was full:
			// with a page size of 20, a reply of 20 items enables it and a reply of 12 disables
			// it.
			String page = task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshSuccess();
				ArrayList<News> ns = (ArrayList<News>) result.getObjects();
				news.clear();
				news.addAll(ns);
				int size = BaseApplication.getInstance().getSysInitInfo()
						.getSys_pagesize();
				if (ns.size() < size) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
				freshData();
			} else {
				// A later page is appended. An empty page turns load-more off, since there is
				// nothing more to fetch.
				layout.loadmoreSuccess();
				ArrayList<News> ns = (ArrayList<News>) result.getObjects();
				if (ns.size() > 0) {
					news.addAll(ns);
					int position = listView.getFirstVisiblePosition();
					freshData();
				} else {
					layout.setLoadmoreable(false);
				}
			}
			break;
		case TAG_DETAIL:
			// Only the first returned object is used, which assumes the reply is non-empty.
			tagDetail = (TagDetail) result.getObjects().get(0);
			initPage();
			break;
		case TAG_OPERATE:
			// keytype "1" marks a successful follow, which sets the flag to "1" and adds one to
			// the count, for example "15" becomes "16". Any other keytype is treated as an
			// unfollow and subtracts one. care_num must be numeric, or Integer.valueOf throws.
			String type = task.getParams().get("keytype");
			if ("1".equals(type)) {
				tagDetail.setCare_flag("1");
				int num = Integer.valueOf(tagDetail.getCare_num()) + 1;
				tagDetail.setCare_num(String.valueOf(num));
			} else {
				tagDetail.setCare_flag("0");
				int num = Integer.valueOf(tagDetail.getCare_num()) - 1;
				tagDetail.setCare_num(String.valueOf(num));
			}
			initPage();
			break;
		}
	}

	/**
	 * Redraws the header from tagDetail. A followed tag (flag "1") shows "-关注", so the next tap
	 * unfollows.
	 */
	private void initPage() {
		tv_name.setText(tagDetail.getName());
		tv_care_num.setText(tagDetail.getCare_num() + "人关注");
		if ("1".equals(tagDetail.getCare_flag())) {
			tv_care.setText("-关注");
		} else {
			tv_care.setText("+关注");
		}
		tv_desc.setText(tagDetail.getDesc());
	}

	/**
	 * Same lazy-adapter pattern as elsewhere: news is mutated in place and the adapter is only
	 * notified after it is first created.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new ZxAdapter(mContext, news, id, "", "");
			adapter.setEmptyString("没有相关信息");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("没有相关信息");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case NEWS_LIST:
			String page = task.getParams().get("page");
			// A failed first page still calls freshData, so the adapter exists and its empty text
			// appears.
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				// Undoes the increment from onStartLoadmore, so the next load-more asks for the
				// same page again.
				currentPage--;
				layout.loadmoreFailed();
			}
			break;
		case TAG_OPERATE:
			showTextDialog(result.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errId) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case NEWS_LIST:
			String page = task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				currentPage--;
				layout.loadmoreFailed();
			}
			break;
		case TAG_OPERATE:
			showTextDialog("操作失败");

			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (ImageButton) findViewById(R.id.button_title_right);

		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (ListView) findViewById(R.id.listview);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_care_num = (TextView) findViewById(R.id.tv_care_num);
		tv_care = (TextView) findViewById(R.id.tv_care);
		tv_desc = (TextView) findViewById(R.id.tv_desc);

		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);

	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog();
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
		// Load-more starts off and is enabled only after a full first page arrives.
		layout.setLoadmoreable(false);

		tv_care.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored until TAG_DETAIL has arrived, because the current follow state
				// is unknown before then.
				if (tagDetail != null) {
					if ("1".equals(tagDetail.getCare_flag())) {
						// An already followed tag sends keytype "2". The success handler treats
						// anything other than "1" as an unfollow.
						getNetWorker().tagOperate(user.getToken(), id, "2");
					} else {
						getNetWorker().tagOperate(user.getToken(), id, "1");
					}
				}
			}
		});
	}

	private void showShareDialog() {
	}

	@Override
	protected void getExras() {
		id = mIntent.getStringExtra("id");
	}
}
