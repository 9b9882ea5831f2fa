/*
 * Lets the user search a paged list of companies from the server and hands the chosen one back to
 * the calling screen. A keyword typed into the search box, the keyboard's search action,
 * pull-to-refresh and load-more all set keyword and currentPage, then call getList. The reply
 * arrives in the server callbacks, which read the page number back from the request to decide
 * between replacing the list (page 1) and appending to it. On failure they step currentPage back.
 * freshData pushes the shared companies list and the keyword to the adapter, and setResult returns
 * the picked company with RESULT_OK.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.QccCompanyAdapter;
import com.aldanix.hjs.model.QccCompany;
import com.aldanix.hjs.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class SelectQccCompanyActivity extends BaseActivity {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private EditText search;
	private FrameLayout nodata;
	private SmartRefreshLayout layout;
	private ProgressBar progressBar;

	private ListView listview;
	private QccCompanyAdapter adapter;
	/**
	 * The same instance is passed to the adapter when it is built, so it is only ever cleared and
	 * refilled, never reassigned.
	 */
	private ArrayList<QccCompany> companies=new ArrayList<QccCompany>();
	/**
	 * Page number of the latest request, starting at 1, sent to the server as a string.
	 */
	private Integer currentPage = 1;
	private User user;

	/**
	 * Starts empty, so the request made from onCreate asks for page 1 with no keyword.
	 */
	private String keyword="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_qcc_company);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		getList();
	}

	private void getList(){
		// Sends the current keyword and page. The result comes back through the
		// USER_QCC_COMPANY_LIST cases of the callbacks below.
		getNetWorker().userQccCompanyList(keyword,currentPage.toString());
	}


	private void freshData(){
		// The adapter is built on the first result. Later calls only pass the new keyword and
		// notify, so the list view keeps its adapter.
		if (adapter==null){
			adapter = new QccCompanyAdapter(mContext,companies,keyword);
			listview.setAdapter(adapter);
		}else{
			adapter.setKeyword(keyword);
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case USER_QCC_COMPANY_LIST:
				// Once a list request completes, the refresh layout is shown and the loading
				// spinner is hidden.
				layout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case USER_QCC_COMPANY_LIST:
				// The page comes from the request's own parameters rather than currentPage, so
				// each reply is handled as the page it actually asked for.
				String pageIndex = task.getParams().get("page");
				ArrayList<QccCompany> tempaList=result.getObjects();
				if ("1".equals(pageIndex)){
					layout.finishRefresh();
					companies.clear();
					companies.addAll(tempaList);
					int pageSize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
					// A short first page means nothing follows. With a page size of 10, 7 rows
					// turn load-more off, while exactly 10 rows leave it on.
					if (tempaList.size()<pageSize){
						layout.setEnableLoadMore(false);
					}else{
						layout.setEnableLoadMore(true);
					}
					freshData();
				}else{
					layout.finishLoadMore();
					// An empty later page marks the end. currentPage keeps that page's number, but
					// load-more is disabled, and a refresh resets it to 1.
					if (tempaList.size()>0){
						companies.addAll(tempaList);
						freshData();
					}else{
						layout.setEnableLoadMore(false);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case USER_QCC_COMPANY_LIST:
				String pageIndex = task.getParams().get("page");
				if ("1".equals(pageIndex)){
					// A failed first page keeps whatever rows were already in companies. freshData
					// still makes sure an adapter exists.
					layout.finishRefresh(false);
					freshData();
				}else{
					layout.finishLoadMore(false);
					// Rolls back the load-more step so the next attempt asks for the same page.
					// For example, currentPage 3 fails and becomes 2, and the next load-more asks
					// for 3 again. If currentPage has since moved (a refresh set it to 1), it is
					// left alone.
					if (currentPage.toString().equals(pageIndex)) currentPage--;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int step) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case USER_QCC_COMPANY_LIST:
				String pageIndex = task.getParams().get("page");
				if ("1".equals(pageIndex)){
					layout.finishRefresh(false);
					freshData();
				}else{
					layout.finishLoadMore(false);
					if (currentPage.toString().equals(pageIndex)) currentPage--;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void findView() {
		titleText=(TextView)findViewById(R.id.text_title);
		titleLeft=(ImageButton)findViewById(R.id.button_title_left);
		titleRight=(Button)findViewById(R.id.button_title_right);
		search=(EditText)findViewById(R.id.search);
		nodata=(FrameLayout)findViewById(R.id.nodata);
		layout=(SmartRefreshLayout)findViewById(R.id.refreshLoadmoreLayout);
		progressBar=(ProgressBar)findViewById(R.id.progressbar);
		listview=(ListView)findViewById(R.id.listview);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
	}

	@Override
	protected void setListener() {
		titleText.setText("公司");
		titleRight.setVisibility(View.INVISIBLE);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Acts only for the Enter key (IME_NULL) or the search action, and only when a key
				// event came with it. The trimmed text becomes the keyword.
				if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
					keyword = search.getText().toString().trim();
					// A keyword that isNull rejects shows a prompt and sends no request.
					if (isNull(keyword)){
						showTextDialog("请输入关键字");
						return false;
					}
					currentPage = 1;
					getList();
				}
				return false;
			}
		});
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
		// Load-more stays off until a first page comes back full.
		layout.setEnableLoadMore(false);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Unlike the search action, this keyword is not trimmed. A request fires only from
				// two characters on: "ab" searches, but "a" or an emptied box only updates keyword
				// and leaves the list as it is.
				keyword = s.toString();
				if (keyword.length()>1){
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
     * The putExtra overload chosen for QccCompany decides how it is stored in the intent.
     * this.setResult(int, Intent) is Activity's own method, not a recursive call.
     */
    public void setResult(QccCompany company){
    	mIntent.putExtra("company",company);
		this.setResult(RESULT_OK,mIntent);
		finish();
	}

}
