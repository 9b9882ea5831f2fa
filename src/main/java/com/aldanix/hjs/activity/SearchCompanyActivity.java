/*
 * Lists companies page by page from the server, lets the user filter them by name, and sends a
 * request to join the company the user picks. getList builds each request from shared state: the
 * keyword in title, the page number in currentPage, and fixed type and city filters of 0. Replies
 * come back through the framework callbacks keyed on the request type. List replies are told apart
 * by the page parameter they were sent with: page 1 replaces the list and later pages append to
 * it. Picking a company goes through setResult, a confirm dialog and the join request; on success
 * the join opens the audit screen and closes this one.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanyAdapter;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.NewTwoButtonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class SearchCompanyActivity extends BaseActivity {

	private User user;
	BaseApplication application;
	private TextView titleText;
	private Button titleRight;
	private ImageButton titleLeft;
	private EditText et_search;
	private SmartRefreshLayout layout;
	private ProgressBar progressBar;
	private ListView listview;
	private ImageView iv_search;

	private ArrayList<Company> companies = new ArrayList<>();
	/**
	 * Page last requested; it is incremented before a load-more request and rolled back when that
	 * request fails.
	 */
	private Integer currentPage = 1;
	private CompanyAdapter adapter;
	private String title = "";
	private String type_id = "0";
	private String city_id = "0";
	private NewTwoButtonDialog confirmDialog;
	private Company company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_company);
		user = BaseApplication.getInstance().getCurrentUser();
		application = BaseApplication.getInstance();
		super.onCreate(savedInstanceState);
		getList();
	}

	private void getList() {
		// Without a signed-in user the list is still requested, with an empty token.
		String token = user == null ? "" : user.getToken();
		getNetWorker().companyLists(token, type_id, city_id, title, currentPage.toString());
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case COOPE_APPLY_JOIN_COMPANY:
				showProgressDialog("正在保存");
				break;
			default:
				break;
		}

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case COOPE_APPLY_JOIN_COMPANY:
				cancelProgressDialog();
				break;
			case COMPANY_LISTS:
				// Swaps the initial spinner for the refresh layout once a list reply has been
				// handled.
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}

	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case COOPE_APPLY_JOIN_COMPANY:
				Intent intent = new Intent(mContext, CompanyApplyAuditActivity.class);
				intent.putExtra("keytype", "1");
				startActivity(intent);
				finish();
				break;
			case COMPANY_LISTS:
				String page = task.getParams().get("page");
				ArrayList<Company> efficients = (ArrayList<Company>) result.getObjects();
				// A first page resets the list and decides whether more pages exist: with a system
				// page size of 10, a reply of 7 companies turns load-more off, while a reply of 10
				// turns it on.
				if ("1".equals(page)) {
					layout.finishRefresh();
					companies.clear();
					companies.addAll(efficients);
					int pageSize = application.getSysInitInfo().getSys_pagesize();
					if (efficients.size() < pageSize) layout.setEnableLoadMore(false);
					else layout.setEnableLoadMore(true);
					freshData();
				} else {
					layout.finishLoadMore();
					// An empty later page is taken as the end of the data, so load-more is turned
					// off and the list is left as it is.
					if (efficients.size() > 0) {
						companies.addAll(efficients);
						freshData();
					} else layout.setEnableLoadMore(false);
				}
				break;
			default:
				break;
		}

	}

	private void freshData() {
		// The adapter is built once over the companies list; later calls only refresh its empty
		// text and keyword and notify it of the change.
		if (adapter == null) {
			adapter = new CompanyAdapter(mContext, companies, "4", title);
			adapter.setEmptyString("暂无满足条件公司");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无满足条件公司");
			adapter.setKeyword(title);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case COOPE_APPLY_JOIN_COMPANY:
				showTextDialog(result.getMsg());
				break;
			case COMPANY_LISTS:
				String page = task.getParams().get("page");
				if ("1".equals(page)) {
					// A failed first page still calls freshData so that the adapter exists and can
					// show its empty text.
					layout.finishRefresh(false);
					freshData();
				} else {
					// Rolls back only if no newer request has moved currentPage. If page 3 fails
					// while currentPage is 3, it drops to 2 and the next load-more asks for page 3
					// again; if a refresh has already reset it to 1, it stays at 1.
					if (currentPage.toString().equals(page)) currentPage--;
					layout.finishLoadMore(false);
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int msgId) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case COOPE_APPLY_JOIN_COMPANY:
				showTextDialog("请重试");
				break;
			case COMPANY_LISTS:
				String page = task.getParams().get("page");
				if ("1".equals(page)) {
					layout.finishRefresh(false);
					freshData();
				} else {
					if (currentPage.toString().equals(page)) currentPage--;
					layout.finishLoadMore(false);
				}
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
		iv_search = (ImageView) findViewById(R.id.iv_search);
		et_search = (EditText) findViewById(R.id.search);
		layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listview = (ListView) findViewById(R.id.listview);
		listview.setVerticalScrollBarEnabled(false);//隐藏垂直滚动条
		listview.setFastScrollEnabled(false);//关闭快速滚动
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("选择公司");
		layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				currentPage = 1;
				getList();
			}
		});
		layout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				currentPage++;
				getList();
			}
		});
		// Load-more stays off until a full first page arrives.
		layout.setEnableLoadMore(false);
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				title = et_search.getText().toString().trim();
				if (isNull(title)) showTextDialog("输入企业名称搜索");
				else {
					currentPage = 1;
					getList();
				}
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only unspecified and search actions are handled, and an unspecified action that
				// comes with no key event is ignored. Returning false leaves the editor's default
				// handling in place.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
						|| actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) return false;
					title = et_search.getText().toString().trim();
					if (isNull(title)) showTextDialog("输入企业名称搜索");
					else {
						currentPage = 1;
						getList();
					}
				}
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The keyword is updated on every edit, but a fetch starts only past two
				// characters. Typing abc requests page 1 for abc; cutting it back to ab sends
				// nothing, yet leaves ab as the keyword for the next refresh or load-more.
				title = et_search.getText().toString().trim();
				int length = title.length();
				if(length>2) {
					currentPage = 1;
					getList();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void getExras() {
	}

	/**
	 * Stores the picked company for the join request and asks the user to confirm.
	 */
	public void setResult(Company company) {
		this.company = company;
		showConfirmDialog();
	}

	private void showConfirmDialog() {
		// The dialog and its listener are created once and reused; only the dialog text is set
		// each time it is shown.
		if (confirmDialog == null) {
			confirmDialog = new NewTwoButtonDialog(mContext);
			confirmDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			confirmDialog.setLeftButtonText("取消");
			confirmDialog.setRightButtonText("确定");
			confirmDialog.setButtonListener(new ButtonConfirmListener());
		}
		confirmDialog.setText("确定要加入此公司吗？");
		confirmDialog.show();
	}

	private class ButtonConfirmListener implements NewTwoButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(NewTwoButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(NewTwoButtonDialog dialog) {
			dialog.cancel();
			// Sends the join request for the company stored by setResult; its progress dialog and
			// its outcome are handled in the callbacks above.
			getNetWorker().coopeApplyJoinCompany(user.getToken(), company.getId());
		}
	}
}
