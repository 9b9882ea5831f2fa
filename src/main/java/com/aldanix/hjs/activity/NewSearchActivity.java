/*
 * A news search screen that loads hot keywords from the network and past search terms from a local
 * history database when it opens, then runs a paged news search for a submitted keyword and lists
 * the results. Keywords can come from the search icon, the Enter key, an editor action or
 * onItemClick, and all of them go through select_search_str, which records new terms in history
 * and restarts at page 1 before getList sends the request. The network callbacks branch on the
 * request type. A response for page "1" replaces the result list, later pages are appended, and a
 * failed later page rolls currentPage back. The keyword and currentPage fields are shared between
 * the listeners and getList, so both must be set before each request.
 */
package com.aldanix.hjs.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.SearchHotAdapter;
import com.aldanix.hjs.adapter.ZxSearchAdapter;
import com.aldanix.hjs.db.HistoryDBHelper;
import com.aldanix.hjs.model.HotWord;
import com.aldanix.hjs.model.NewsSearch;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.NoScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class NewSearchActivity extends BaseActivity implements OnEditorActionListener{
   
	private SearchHotAdapter adapter;
	/**
	 * Sent as the "page" parameter; onLoadMore increments it before requesting, and a failed later
	 * page decrements it again.
	 */
	private Integer currentPage = 1;
	private ZxSearchAdapter zxSearchAdapter;
	/**
	 * Backs zxSearchAdapter; it is cleared only when a first-page response succeeds, so failures
	 * keep the previous results.
	 */
	private ArrayList<NewsSearch> searches = new ArrayList<>();
	private TextView tv_delete;
	BaseApplication application;
	private ProgressBar progressbar;
	private HistoryDBHelper helper;
	private TextView titleText;
	private Button titleRight;
	private ImageButton titleLeft;
	private String keyword;
	private LinearLayout ll_no_search;
	private EditText et_search;
	private ImageView iv_search;
	private FrameLayout fl_search;
	private ListView listview1;
	private ArrayList<String> hot_strs = new ArrayList<>();
	private SearchHotAdapter adapter1;
	private NoScrollGridView gridview,gridview1;
	private SmartRefreshLayout layout;
	/**
	 * History terms, filled on a background thread by LoadDBTask; they stay null until that
	 * finishes or if the database select returns null.
	 */
	public ArrayList<String> search_strs;
	private User user;

	@Override
	protected void getExras() {
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case NEWS_SEARCH:
			// For a search request, the progress bar is swapped for the refresh layout that holds
			// the results.
			progressbar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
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
		case NEWS_SEARCH:
			// The page parameter echoed back from the request decides between replacing and
			// appending, compared as the string "1".
			String page = task.getParams().get("page");
			ArrayList<NewsSearch> objects = result.getObjects();
			if ("1".equals(page)) {
				layout.finishRefresh();
				searches.clear();
				searches.addAll(objects);
				// Load-more stays on only when the first page is full: with a pagesize of 20, 12
				// results turn it off and 20 results turn it on.
				int pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
				if (objects.size()<pagesize) {
					layout.setEnableLoadMore(false);
				}
				else {
					layout.setEnableLoadMore(true);
				}
				freshData();
			}
			else {
				layout.finishLoadMore();
				// An empty later page means the end of the results, so load-more is turned off and
				// the list is left untouched.
				if (objects.size()>0) {
					searches.addAll(objects);
					freshData();
				}
				else {
					layout.setEnableLoadMore(false);
				}
			}
			break;
		case NEWS_HOT_WORD:
			ArrayList<HotWord> objects2 = result.getObjects();
			// Cleared first, so a null or empty response leaves the hot-word grid empty; the
			// adapter is built once and later only notified, because it holds this same list.
			hot_strs.clear();
			if (objects2!=null&&objects2.size()>0) {
				for (HotWord object : objects2) {
					hot_strs.add(object.getName());
				}
			}
			if (adapter==null) {
				adapter = new SearchHotAdapter(mContext, hot_strs);
				gridview.setAdapter(adapter);
			}
			else{
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case NEWS_SEARCH:
			String page = task.getParams().get("page");
			// A failed first page reports the refresh as failed but still runs freshData, so the
			// list shows the old entries or its empty text.
			if ("1".equals(page)) {
				layout.finishRefresh(false);
				freshData();
			}
			else {
				// Undoes the increment made in onLoadMore, so the next load-more asks for the same
				// page again.
				currentPage--;
				layout.finishLoadMore(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int reCode) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case NEWS_SEARCH:
			String page = task.getParams().get("page");
			if ("1".equals(page)) {
				layout.finishRefresh(false);
				freshData();
			}
			else {
				currentPage--;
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
		et_search = (EditText) findViewById(R.id.et_search);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		ll_no_search = (LinearLayout) findViewById(R.id.ll_no_search);
		fl_search = (FrameLayout) findViewById(R.id.fl_search);
		layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
		listview1 = (ListView) findViewById(R.id.listview1);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		
		
		gridview = (NoScrollGridView) findViewById(R.id.gridview);
		gridview1 = (NoScrollGridView) findViewById(R.id.gridview1);

		listview1.setVerticalScrollBarEnabled(false); 
		listview1.setFastScrollEnabled(false);
		titleText.setText("搜索");
	}

	@Override
	protected void setListener() {
		titleRight.setVisibility(View.INVISIBLE);

		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});




		iv_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trimmed so that input made only of whitespace counts as empty and shows the
				// prompt toast.
				keyword = et_search.getText().toString().trim();
				if (isNull(keyword)) {
					ThreeToastUtil.showShortToast(mContext, "请输入关键字");
				}
				else {
					select_search_str(keyword, true);
				}

			}
		});
		tv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Clear_HistoryList();
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		et_search.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Both the down and up Enter events are consumed, but the search runs only on
				// ACTION_UP, so one key press starts exactly one search.
				if (keyCode==KeyEvent.KEYCODE_ENTER) {
					if (event.getAction()!=KeyEvent.ACTION_UP) {
						return true;
					}
					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					keyword = et_search.getText().toString().trim();
					if (isNull(keyword)) {
						ThreeToastUtil.showShortToast(mContext, "请输入关键字");
					}
					else {
						select_search_str(keyword, true);
					}
					return true;
				}
				return false;
			

			}
		});

		layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				// Refresh restarts from page 1, while load-more advances the page before getList
				// reads it.
				currentPage = 1;
				getList();
			}
		});
		layout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				currentPage++;
				getList();
			}
		});
		// Both gestures start disabled; only a full first page of results turns load-more on, and
		// refresh is never enabled here.
		layout.setEnableRefresh(false);
		layout.setEnableLoadMore(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_new_search);
		user = BaseApplication.getInstance().getCurrentUser();
		application = BaseApplication.getInstance();
		
		super.onCreate(savedInstanceState);
		
		// The helper must exist before getHistoryList, because LoadDBTask reads it in
		// doInBackground.
		helper = HistoryDBHelper.get(mContext);
		getNetWorker().newsHotWord();
		getHistoryList();
		et_search.requestFocus();

	}

	/**
	 * Reads the history off the UI thread; onPostExecute then runs on the UI thread to fill
	 * gridview1 and show or hide the clear button.
	 */
	private class LoadDBTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... paramVarArgs) {
			search_strs = helper.select();
			return null;
		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			getHistoryList_done();
			if (search_strs != null && search_strs.size() > 0) {
				tv_delete.setVisibility(View.VISIBLE);
			} else {
				tv_delete.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void getHistoryList() {
		// 开启异步执行
		new LoadDBTask().execute();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search and go actions are handled; unlike the icon and Enter paths, the text is
		// not trimmed, so a blank check is all that guards the request.
		if (actionId==EditorInfo.IME_ACTION_SEARCH||actionId==EditorInfo.IME_ACTION_GO) {
			keyword = v.getText().toString();
			if (ThreeBaseUtil.isNull(keyword)) {
				return true;
			}
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			select_search_str(keyword, true);
			return true;
		}
		return false;
	}

	private void getHistoryList_done() {
		// With no history, adapter1 is not created and gridview1 keeps whatever adapter it had.
		if (search_strs == null || search_strs.size() == 0) {
			return;
		}
		adapter1 = new SearchHotAdapter(this, search_strs);
		adapter1.setEmptyString("暂无搜索历史");
		gridview1.setAdapter(adapter1);
	}

	public void onItemClick(String paramString) {
		keyword = paramString;
		et_search.setText(paramString);
		// Puts the cursor at the end of the tapped term before searching with it.
		this.et_search.setSelection(paramString.length());
		select_search_str(paramString, true);
	}

	/**
	 * When paramBoolean is true, the term is recorded in history unless an exact, case-sensitive
	 * match already exists; a new term goes to the front of the list and into the database.
	 */
	public void select_search_str(String paramString, boolean paramBoolean) {
		mInputMethodManager.hideSoftInputFromWindow(
				et_search.getWindowToken(), 0);
		if (paramBoolean) {
			boolean bool = false;
			if (search_strs != null && search_strs.size() > 0) {
				Iterator<String> iter = search_strs.iterator();
				while (iter.hasNext()) {
					String object = iter.next();
					if (object.equals(paramString)) {
						bool = true;
						break;
					}
				}
			}
			if (!bool) {
				if (search_strs == null) {
					search_strs = new ArrayList<String>();
				}
				search_strs.add(0, paramString);
				helper.insert(paramString);
			}
		}
		gotofenleiactivity(paramString);
	}

	/**
	 * Hides the no-search panel, shows the results frame and restarts paging at 1; getList uses
	 * the keyword field, which every caller sets before arriving here.
	 */
	private void gotofenleiactivity(String paramString) {
		ll_no_search.setVisibility(View.GONE);
		fl_search.setVisibility(View.VISIBLE);

        currentPage = 1;
        getList();
	}

	private void getList() {
		getNetWorker().newsSearch(keyword, currentPage.toString());
	}

	/**
	 * Clears the database and the in-memory list, then notifies adapter1, which shows the emptied
	 * list.
	 */
	public void Clear_HistoryList() {
		helper.clear();
		search_strs.clear();
		adapter1.notifyDataSetChanged();
	}
	/**
	 * The adapter is created on the first result callback and bound to searches; later calls only
	 * notify it, because it reads the same list.
	 */
	private void freshData() {
		if (zxSearchAdapter == null) {
			zxSearchAdapter = new ZxSearchAdapter(mContext, searches);
			zxSearchAdapter.setEmptyString("没有相关信息");
			listview1.setAdapter(zxSearchAdapter);
		}
		else {
			zxSearchAdapter.setEmptyString("没有相关信息");
			zxSearchAdapter.notifyDataSetChanged();
		}
	}
}
