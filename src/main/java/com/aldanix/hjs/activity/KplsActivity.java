/*
 * Shows the user's invoice application history in a refreshable list. Each onResume and each
 * pull-to-refresh requests the history with the current token. A successful reply ends the refresh
 * indicator, replaces applies wholesale and binds or notifies KplsAdapter. Load-more is switched
 * off at setup and after every reply, so the list is only refreshed as a whole. Both kinds of
 * failure end the refresh and show a dialog.
 */
package com.aldanix.hjs.activity;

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
import com.aldanix.hjs.adapter.KplsAdapter;
import com.aldanix.hjs.model.InvoiceApply;
import com.aldanix.hjs.model.User;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

public class KplsActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ListView listview;
	private KplsAdapter adapter;
	private ProgressBar progressBar;
	private User user;
	private ArrayList<InvoiceApply> applies = new ArrayList<InvoiceApply>();
	private RefreshLoadmoreLayout layout;
	private Integer currentPage = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buy_list);
        user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on every resume refreshes the list each time the user comes back to this
		// screen.
		getList();
	}



	private void getList() {
		getNetWorker().invoiceApplyHis(user.getToken());
	}

	/**
	 * The adapter is created once over applies, which is then mutated in place; the empty-list
	 * text is set on both paths.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new KplsAdapter(mContext, applies);
			adapter.setEmptyString("您还没有开票记录");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("您还没有开票记录");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case INVOICE_APPLY_HIS:

				break;
			default:
				break;
		}

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case INVOICE_APPLY_HIS:


				// Once the history request has returned, the refresh layout takes the place of the
				// progress bar.
				layout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				break;
			default:
				break;

		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,ThreeBaseResult result) {
		BaseHttpInformation infotmation = (BaseHttpInformation) task.getHttpInformation();
		switch (infotmation) {
			case INVOICE_APPLY_HIS:
				ArrayList<InvoiceApply> news = result.getObjects();
				// refreshSuccess stops the pull indicator before the new data is swapped in.
				layout.refreshSuccess();
				// Cleared and refilled rather than reassigned because the adapter keeps this list
				// instance.
				applies.clear();
				applies.addAll(news);
				// Load-more is switched off again after each reply, because the whole history
				// comes in one response.
				layout.setLoadmoreable(false);
				freshData();
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,ThreeBaseResult result) {
		BaseHttpInformation infotmation = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infotmation) {
			case INVOICE_APPLY_HIS:
				// Ending the refresh on failure keeps the pull indicator from staying open; server
				// failures show the server's message, transport failures a fixed text.
				layout.refreshFailed();
				showTextDialog(result.getMsg());
				break;
			default:
				break;

		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int istry) {
		BaseHttpInformation infotmation = (BaseHttpInformation) task
				.getHttpInformation();
		switch (infotmation) {
			case INVOICE_APPLY_HIS:
				layout.refreshFailed();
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
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listview = (ListView) findViewById(R.id.listview);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("开票历史");
		titleRight.setVisibility(View.INVISIBLE);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout self) {
				// A pull re-requests the whole list; getList sends only the user's token.
				currentPage = 1;
				getList();
			}
			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout listLayout) {
				currentPage++;
				getList();
			}
		});
		layout.setLoadmoreable(false);
	}


}
