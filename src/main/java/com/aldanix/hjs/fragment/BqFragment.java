/*
 * Loads the current user's favourite tags from the server page by page and shows them in a
 * pull-to-refresh list. onCreate reads the current user and asks for page 1. Refresh resets
 * currentPage to 1 and load-more advances it. Every reply carries its "page" request parameter,
 * and the callbacks use it to decide between replacing and appending to labels. Load-more starts
 * switched off and is turned on only when a first page comes back full.
 */
package com.aldanix.hjs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.BiaoqianAdapter;
import com.aldanix.hjs.label.Label;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

/**
 * 标签
 */
public class BqFragment extends BaseFragment implements View.OnClickListener {

	private RefreshLoadmoreLayout layout;
	private ListView listview;
	private ProgressBar progressBar;

	/**
	 * Backing list handed to BiaoqianAdapter. It is cleared and refilled in place, so the adapter
	 * keeps the same reference across refreshes.
	 */
	private ArrayList<Label> labels = new ArrayList<>();
	private BiaoqianAdapter adapter;
	private User user;
	/**
	 * Page that was last requested. It is sent as a string, and the callbacks compare the string
	 * "1" to detect the first page.
	 */
	private Integer currentPage = 1;

	@Override
	public void onCreate(Bundle arg0) {
		setContentView(R.layout.fragment_bq);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(arg0);
		getList(currentPage.toString());
	}

	/**
	 * Sends the favourite-tag request with the user's token. The reply arrives asynchronously
	 * through the callBackFor* methods, not as a return value.
	 */
	private void getList(String page) {
		getNetWorker().userFavorTag(user.getToken(), page);
	}

	public static BqFragment newInstance(String keytype) {
		BqFragment frament = new BqFragment();
		Bundle b = new Bundle();
		b.putString("keytype", keytype);
		frament.setArguments(b);
		return frament;
	}

	@Override
	protected void findView() {
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listview = (ListView) findViewById(R.id.listview);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
	}

	@Override
	protected void setListener() {
		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout refreshLayout) {
				currentPage = 1;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout refreshLayout) {
				currentPage++;
				getList(currentPage.toString());
			}
		});
		// Load-more stays off until a full first page proves that more data may exist.
		layout.setLoadmoreable(false);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	/**
	 * Runs after any reply to this request, whether it succeeded or failed, and swaps the progress
	 * bar for the list.
	 */
	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case USER_FAVOR_TAG:
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask,
			ThreeBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		case USER_FAVOR_TAG:
			String page = netTask.getParams().get("page");
			ArrayList<Label> temp = (ArrayList<Label>) baseResult.getObjects();
			// A first-page reply replaces the list, and page size decides whether more pages are
			// offered. For example, with a page size of 10, a reply of 7 labels disables load-more
			// and a reply of 10 enables it.
			if ("1".equals(page)) {
				layout.refreshSuccess();
				labels.clear();
				labels.addAll(temp);
				int pagesize = BaseApplication.getInstance().getSysInitInfo()
						.getSys_pagesize();
				if (temp.size() < pagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
				freshData();
			} else {
				layout.loadmoreSuccess();
				// An empty later page means the end of the data, so load-more is switched off
				// instead of appending nothing.
				if (temp.size() > 0) {
					labels.addAll(temp);
					listview.getFirstVisiblePosition();
					freshData();
				} else {
					layout.setLoadmoreable(false);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The first call creates the adapter and binds it to the list. Later calls only notify it,
	 * because labels is the same list object.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new BiaoqianAdapter(getActivity(), labels);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
			ThreeBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case USER_FAVOR_TAG:
			String page = netTask.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
				// Even when the first page fails, the adapter is still created or notified, so the
				// list shows whatever labels are already held.
				freshData();
			} else {
				layout.loadmoreFailed();
				// Steps back after a failed load-more so the next attempt asks for the same page
				// again. For example, a failed page 3 returns currentPage to 2, and the next
				// load-more requests 3 once more.
				currentPage--;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int errorType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case USER_FAVOR_TAG:
			String page = netTask.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				// Mirrors the server-failure path for transport errors: the first page falls back
				// to the current labels, and a later page is rolled back.
				currentPage--;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

}
