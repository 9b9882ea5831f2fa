/*
 * Shows a paged list of companies matching a search keyword, filtered by two drop-down tabs: a
 * region list, and a two-column province/city picker. Every filter change, keyword submit,
 * pull-to-refresh or load-more updates the filter fields and currentPage and then calls getList,
 * which sends them all in one request. The base-class callbacks then fill companies and refresh
 * the list. The region list, the province tree and the search history each arrive asynchronously
 * into shared fields, and the picker columns are rebuilt from them as selections change.
 */
package com.aldanix.hjs.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.DataCompanyAdapter;
import com.aldanix.hjs.adapter.MenuListAdapter;
import com.aldanix.hjs.db.HistoryDBHelper;
import com.aldanix.hjs.model.DataCompany;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SjkSearchActivity extends BaseActivity {
	private TextView titleRight;
	private EditText et_search;
	private SmartRefreshLayout layout;
	private ProgressBar progressBar;
	private ListView listview;
	private String title;

	//filter
	private DropDownMenu dropDownMenu;
	private List<String> headers = new ArrayList<>();
	private ArrayList<DataCompany> companies = new ArrayList<>();
	/**
	 * Page number sent with the next list request; reset to 1 for any new query and incremented
	 * for load-more.
	 */
	private Integer currentPage = 1;
	private String type_id = "0";
	/**
	 * Region id chosen in the first tab; empty or "0" means no region restriction when building
	 * the province column.
	 */
	private String area_id = "";
	private ArrayList<Type> firstTypes = new ArrayList<>();
	private ArrayList<Type> secondTypes = new ArrayList<>();
	private ArrayList<Type> thirdTypes = new ArrayList<>();
	private List<View> popupViews = new ArrayList<>();
	/**
	 * Sent as the location filter; it holds the chosen city id, or the province id when "All
	 * cities" is picked.
	 */
	private String city_id = "0";
	private String province_id = "0";

	private MenuListAdapter adapter1;
	private ListView listView1;
	private DataCompanyAdapter adapter;

	private ListView lv_left;
	private ListView lv_right;
	private MenuListAdapter adapter2;
	private MenuListAdapter adapter3;
	/**
	 * Province last tapped in the left column; setThirdData reads its cities, so it must be set
	 * before that runs.
	 */
	private ProvinceBean provinceBean;

	/**
	 * Full province/city tree, taken from the application's copy or from the district request.
	 */
	private ArrayList<ProvinceBean> allBeans = new ArrayList<>();
	private HistoryDBHelper helper;
	/**
	 * Past keywords loaded from the history database on resume; stays null until that background
	 * load finishes.
	 */
	public ArrayList<String> search_strs;

	private User user;
	BaseApplication application;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sjk_search);
		user = BaseApplication.getInstance().getCurrentUser();
		application = BaseApplication.getInstance();

		super.onCreate(savedInstanceState);
		headers.add("全部行业");
		headers.add("所在省市");
		initMenu();
		helper = HistoryDBHelper.get(mContext);
		getList();
		getNetWorker().companyType();
		getNetWorker().commonArea();
		// Requires the keyword extra to be present; the cursor is placed after the prefilled text.
		et_search.setText(title);
		et_search.setSelection(title.length());

	}

	private void initMenu() {
		dropDownMenu = findViewById(R.id.dropDownMenu);
		dropDownMenu.setBottom(false);

		// The adapters share the filter lists, so later responses only need to refill those lists
		// and notify the adapters.
		if (firstTypes.size() == 0) {
			BaseUtil.dip2px(mContext, 15);
			listView1 = new ListView(mContext);
			listView1.setDividerHeight(0);
			adapter1 = new MenuListAdapter(mContext, firstTypes);
			listView1.setAdapter(adapter1);
			popupViews.add(listView1);
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					// Keeps a single selection by checking only the entry whose id matches the
					// tapped one.
					Type type = firstTypes.get(position);
					for (Type type1 : firstTypes) {
						if (type.getId().equals(type1.getId())) {
							type1.setChecked(true);
						} else {
							type1.setChecked(false);
						}
					}
					adapter1.notifyDataSetChanged();
					dropDownMenu.setTabText(firstTypes.get(position).getName());
					dropDownMenu.closeMenu();
//请求数据

					area_id = firstTypes.get(position).getId();
					// A new region invalidates the chosen province and city, so both reset to "0"
					// and the second tab gets its default label back.
					province_id = "0";
					city_id = "0";
					dropDownMenu.setTabText(1, headers.get(1));
					currentPage = 1;
					// Rebuilds the province column so it lists only provinces of the new region.
					setSecondData();
					getList();
				}
			});
		}
		if (secondTypes.size() == 0) {
			BaseUtil.dip2px(mContext, 15);
			View inflate = LayoutInflater.from(mContext).inflate(R.layout.two_listview, null);
			lv_left = inflate.findViewById(R.id.lv_left);
			lv_left.setDividerHeight(0);
			lv_right = inflate.findViewById(R.id.lv_right);
			lv_right.setDividerHeight(0);
			adapter2 = new MenuListAdapter(mContext, secondTypes);
			lv_left.setAdapter(adapter2);
			adapter3 = new MenuListAdapter(mContext, thirdTypes);
			lv_right.setAdapter(adapter3);
			popupViews.add(inflate);

			lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

					province_id = secondTypes.get(i).getId();
					Type type = secondTypes.get(i);
					for (Type type1 : secondTypes) {
						if (type.getId().equals(type1.getId())) {
							type1.setChecked(true);
						} else {
							type1.setChecked(false);
						}
					}
					adapter2.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
					// Finds the tapped province in the tree; if no id matches, provinceBean keeps
					// its previous value.
					for (ProvinceBean bean : allBeans) {
						if (bean.getId().equals(province_id)) {
							provinceBean = bean;
						}
					}
					// "All provinces" applies immediately and closes the menu; any real province
					// instead fills the city column and leaves the menu open.
					if ("0".equals(province_id)) {
						dropDownMenu.setTabText(secondTypes.get(i).getName());
						dropDownMenu.closeMenu();
						city_id = secondTypes.get(i).getId();
						currentPage = 1;
						getList();
					} else {
						setThirdData();
					}
				}
			});
			lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Type type = thirdTypes.get(i);
					for (Type type1 : thirdTypes) {
						if (type.getId().equals(type1.getId())) {
							type1.setChecked(true);
						} else {
							type1.setChecked(false);
						}
					}
					adapter3.notifyDataSetChanged();
					city_id = thirdTypes.get(i).getId();
					// "All cities" falls back to the province id, e.g. province "12" with city "0"
					// sends city_id "12".
					if ("0".equals(city_id)) {
						city_id = province_id;
					}
					dropDownMenu.setTabText(thirdTypes.get(i).getName());
					dropDownMenu.closeMenu();
					currentPage = 1;
					getList();
				}
			});
		}

		// init context view
		dropDownMenu.setBottom(false);
		dropDownMenu.setDropDownMenu(headers, popupViews);
	}

	private void getList() {
		getNetWorker().dataCompanyList(user.getToken(),type_id, area_id, province_id, city_id, currentPage.toString(), title);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation baseHttpInformation = (BaseHttpInformation) task.getHttpInformation();
		// Runs after each list response, success or failure, and swaps the progress bar for the
		// list.
		switch (baseHttpInformation) {
			case DATA_COMPANY_LIST:
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation baseHttpInformation = (BaseHttpInformation) task.getHttpInformation();
		switch (baseHttpInformation) {
			case DATA_COMPANY_LIST:
				// The page sent with the request decides whether results replace the list (page 1)
				// or are appended.
				String page = task.getParams().get("page");
				ArrayList<DataCompany> objects = (ArrayList<DataCompany>) result.getObjects();
				if ("1".equals(page)) {
					layout.finishRefresh();
					companies.clear();
					companies.addAll(objects);
					int pageSize = application.getSysInitInfo().getSys_pagesize();
					// A short first page means nothing more to load, e.g. with a page size of 10 a
					// first page of 7 turns load-more off.
					if (objects.size() < pageSize) {
						layout.setEnableLoadMore(false);
					} else {
						layout.setEnableLoadMore(true);
					}
					freshData();
				} else {
					layout.finishLoadMore();
					if (objects.size() > 0) {
						companies.addAll(objects);
						freshData();
					} else {
						// An empty later page is treated as the end of the results.
						layout.setEnableLoadMore(false);
					}
				}
				break;
			case COMMON_AREA:
				firstTypes.clear();
				// Prepends the "All regions" entry with id "0", which setSecondData treats as no
				// region filter.
				firstTypes.add(new Type("0", "全部地区"));
				firstTypes.addAll(result.getObjects());
				adapter1.notifyDataSetChanged();
				// This local list shadows the field of the same name; a null result triggers the
				// district request, whose response builds the province column.
				ArrayList<ProvinceBean> allBeans = BaseApplication.getInstance().getAllBeans();
				if (allBeans == null) {
					districtList();
				} else {
					this.allBeans.clear();
					this.allBeans.addAll(allBeans);
					adapter1.notifyDataSetChanged();
					setSecondData();
				}
				break;
			case COMMON_DISTRICT:
				String parent_id = task.getParams().get("parentid");
				this.allBeans.clear();
				this.allBeans.addAll(result.getObjects());
				setSecondData();
				break;
			default:
				break;
		}
	}

	private void setSecondData() {
		// Always starts with "All provinces" (id "0") so the user can clear the province filter.
		secondTypes.clear();
		secondTypes.add(new Type("0", "全部省份"));
		if (isNull(area_id) || "0".equals(area_id)) {
			for (ProvinceBean bean : allBeans) {
				secondTypes.add(new Type(bean.getId(), bean.getShortname()));
			}
		} else {
			for (ProvinceBean bean : allBeans) {
				// Keeps only provinces whose area id equals the chosen region.
				if (bean.getArea_id().equals(area_id)) {
					secondTypes.add(new Type(bean.getId(), bean.getShortname()));
				}
			}
		}

		adapter2.notifyDataSetChanged();
	}

	private void setThirdData() {
		thirdTypes.clear();
		thirdTypes.add(new Type("0", "全部城市"));
		// Fails if no province has been picked yet, since provinceBean is still null.
		for (CityBean cityBean : provinceBean.getCity()) {
			thirdTypes.add(new Type(cityBean.getId(), cityBean.getShortname()));
		}

		adapter3.notifyDataSetChanged();
	}

	private void districtList() {
		getNetWorker().commonDistrict("0", "-1");
	}

	private void freshData() {
		// The adapter is created on first use and wraps companies directly, so later calls only
		// pass the current keyword and notify.
		if (adapter == null) {
			adapter = new DataCompanyAdapter(mContext, companies, title);
			adapter.setEmptyString("暂无相关公司信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setKeyword(title);
			adapter.setEmptyString("暂无相关公司信息");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation baseHttpInformation = (BaseHttpInformation) task.getHttpInformation();
		switch (baseHttpInformation) {
			case DATA_COMPANY_LIST:
				String page = task.getParams().get("page");
				// A failed first page still refreshes the list so the adapter can show its empty
				// message.
				if ("1".equals(page)) {
					layout.finishRefresh(false);
					freshData();
				} else {
					// Undoes the increment made by onLoadMore, so the next load-more asks for the
					// same page again, e.g. page 3 fails, currentPage goes back to 2, and the next
					// attempt requests 3.
					currentPage--;
					layout.finishLoadMore(false);
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
		BaseHttpInformation baseHttpInformation = (BaseHttpInformation) task.getHttpInformation();
		switch (baseHttpInformation) {
			case DATA_COMPANY_LIST:
				String page = task.getParams().get("page");
				if ("1".equals(page)) {
					layout.finishRefresh(false);
					freshData();
				} else {
					// Same rollback as for a server error, so load-more retries the page that
					// failed.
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
		titleRight = (TextView) findViewById(R.id.button_title_right);
		et_search = (EditText) findViewById(R.id.et_search);
		layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listview = (ListView) findViewById(R.id.listview);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);

	}

	@Override
	protected void getExras() {
		// Initial keyword; onCreate reads it for the search box and the first list request.
		title = mIntent.getStringExtra("keyword");
	}

	@Override
	protected void onResume() {
		// Reloads history on every resume so the duplicate check sees keywords saved elsewhere.
		getHistoryList();
		super.onResume();
	}

	private void getHistoryList() {
		new LoadDBTask().execute();
	}

	private class LoadDBTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread and replaces search_strs once the database read returns.
			search_strs = helper.select();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	@Override
	protected void setListener() {
		titleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The right button doubles as confirm and cancel: a non-empty keyword starts a new
				// search from page 1, while an empty one closes the screen.
				title = et_search.getText().toString().trim();
				if (title.length() > 0) {
					checkHistory(title);
					currentPage = 1;
					getList();
				} else {
					finish();
				}
			}
		});
		layout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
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
		// Load-more stays off until a first-page response shows a full page.
		layout.setEnableLoadMore(false);


		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Keeps the button label in step with the box, so it reads "confirm" when there is
				// text and "cancel" when empty.
				if (s.toString().length() > 0) {
					titleRight.setText("确定");
				} else {
					titleRight.setText("取消");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// consume the enter key, search only when it is released
					if (event.getAction() != KeyEvent.ACTION_UP) {
						return true;
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard; getCurrentFocus must return a view here, which the
					// focused search box provides.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					title = et_search.getText().toString().trim();
					// An empty keyword only shows a prompt and does not change the current
					// results.
					if (isNull(title)) {
						ThreeToastUtil.showShortToast(mContext, "请输入关键字");
					} else {
						checkHistory(title);
						currentPage = 1;
						getList();
					}
					return true;
				}
				return false;
			}
		});

	}

	private void checkHistory(String title) {

		// Stores each keyword only once; a repeated keyword keeps its old place in the list and is
		// not written again.
		boolean have_history = false;
		if (search_strs != null && search_strs.size() > 0) {
			for (String history : search_strs) {
				if (history.equals(title)) {
					have_history = true;
					break;
				}
			}
		}
		if (have_history == false) {
			// History may still be loading, so a missing list is created here before the keyword
			// is added.
			if (search_strs == null) {
				search_strs = new ArrayList<String>();
			}
			// New keywords go to the front in memory and are also saved to the database.
			search_strs.add(0, title);
			helper.insert(title);

		}
	}
}
