/*
 * Searches company records by keyword and narrows them by region through a two-tab drop-down menu
 * (area, then province and city), showing paged results in a refreshable list. On creation it
 * reads the saved search history from a local database on a background task and requests the area
 * list. The area reply fills the first tab and then fills the province column, either from the
 * application's cached province tree or from a district request. Every search route (search icon,
 * Enter key, IME action, history item) goes through select_search_str, which records new keywords,
 * resets to page 1 and calls getList. getList sends the current area, province, city, page and
 * keyword together. The response callbacks read the echoed "page" parameter to decide whether to
 * replace or append results.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.aldanix.hjs.adapter.SearchHotAdapter;
import com.aldanix.hjs.db.HistoryDBHelper;
import com.aldanix.hjs.model.DataCompany;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.DropDownMenu;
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
import java.util.List;

/** 搜索 */
public class NewSearchSjkActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private TextView titleText;

    private ImageButton titleLeft;

    private Button titleRight;

    private ImageView iv_search;

    private EditText et_search;
    private TextView tv_delete;
    private NoScrollGridView gridview1;
    private SmartRefreshLayout layout;
    private ProgressBar progressBar;

    private ListView listview;


    private User user;

    BaseApplication application;
    private String keyword;

    private HistoryDBHelper helper;

    /**
     * History keywords shown in the grid. LoadDBTask replaces this list on a background thread,
     * and select_search_str prepends new keywords to it.
     */
    public ArrayList<String> search_strs;

    private SearchHotAdapter hotAdapter;

    private RelativeLayout fl_search;
    private LinearLayout ll_no_search;
    /**
     * Tab titles, in the same order as popupViews. Index 1 is reused to restore the province/city
     * tab title when the area changes.
     */
    private List<String> headers = new ArrayList<>();
    private DropDownMenu dropDownMenu;
    /**
     * Backing list of the result adapter. Page 1 replaces its contents and later pages append to
     * it.
     */
    private ArrayList<DataCompany> companies = new ArrayList<>();

    /**
     * Sent with every list request. Nothing in this class changes it from "0".
     */
    private String type_id = "0";
    private DataCompanyAdapter adapter;

    /**
     * Empty until an area is tapped. setSecondData treats empty and "0" alike as meaning no area
     * filter.
     */
    private String area_id = "";
    /**
     * Backing lists of the three menu columns, shared by reference with their adapters. Once
     * filled, each starts with an entry whose id is "0", meaning all.
     */
    private ArrayList<Type> firstTypes = new ArrayList<>();
    private ArrayList<Type> secondTypes = new ArrayList<>();
    private ArrayList<Type> thirdTypes = new ArrayList<>();
    /**
     * Popup content per tab: index 0 is the area list and index 1 is the two-column province/city
     * view.
     */
    private List<View> popupViews = new ArrayList<>();
    private ListView listView1, lv_left, lv_right;

    /**
     * "0" means no city filter. When the whole of a province is chosen, this takes the province id
     * instead.
     */
    private String city_id = "0";
    private String province_id = "0";
    /**
     * Reset to 1 by every new search or filter change and incremented by load-more. It is sent as
     * a string that the callbacks compare with "1".
     */
    private Integer currentPage = 1;
    private MenuListAdapter adapter1;
    private MenuListAdapter adapter2;
    private MenuListAdapter adapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and user are set before super.onCreate. Views used below, such as et_search,
        // are bound in findView rather than here.
        setContentView(R.layout.activity_new_search_sjk);
        user = BaseApplication.getInstance().getCurrentUser();
        application = BaseApplication.getInstance();
        super.onCreate(savedInstanceState);
        helper = HistoryDBHelper.get(mContext);
        headers.add("全部地区");
        headers.add("所在省市");
        initMenu();
        getHistoryList();
        // The companyType reply has no case in the success handler. The commonArea reply fills the
        // area tab and then leads to the province data.
        getNetWorker().companyType();
        getNetWorker().commonArea();
        et_search.requestFocus();
    }

    /**
     * Builds the two popup views. The size checks pass on the first call because the type lists
     * start empty. The adapters hold the same list objects that the callbacks later clear and
     * refill.
     */
    private void initMenu() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        dropDownMenu.setBottom(false);
        if (firstTypes.size() == 0) {
            BaseUtil.dip2px(mContext, 15);
            listView1 = new ListView(mContext);
            listView1.setDividerHeight(0);
            adapter1 = new MenuListAdapter(mContext, firstTypes);
            listView1.setAdapter(adapter1);
            popupViews.add(listView1);
            // Area tap: marks only the tapped entry as checked and stores its id. It then resets
            // province and city to "0", restores the second tab's title, refilters provinces and
            // reloads page 1. For example, tapping an area with id "3" keeps only provinces whose
            // area id is "3".
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    Type type = firstTypes.get(pos);
                    for (Type type1 : firstTypes) {
                        if (type.getId().equals(type1.getId())) {
                            type1.setChecked(true);
                        } else {
                            type1.setChecked(false);
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    dropDownMenu.setTabText(firstTypes.get(pos).getName());
                    dropDownMenu.closeMenu();
                    area_id = firstTypes.get(pos).getId();
                    province_id = "0";
                    city_id = "0";
                    dropDownMenu.setTabText(1, headers.get(1));
                    currentPage = 1;
                    setSecondData();
                    getList();
                }
            });
        }

        if (secondTypes.size() == 0) {
            BaseUtil.dip2px(mContext, 15);

            View twoListView = LayoutInflater.from(mContext).inflate(R.layout.two_listview, null);
            lv_left = (ListView) twoListView.findViewById(R.id.lv_left);
            lv_left.setDividerHeight(0);
            lv_right = (ListView) twoListView.findViewById(R.id.lv_right);
            lv_right.setDividerHeight(0);
            adapter2 = new MenuListAdapter(mContext, secondTypes);
            lv_left.setAdapter(adapter2);
            adapter3 = new MenuListAdapter(mContext, thirdTypes);
            lv_right.setAdapter(adapter3);
            popupViews.add(twoListView);
            // Province tap: stores the id and finds the matching ProvinceBean in allBeans, so
            // setThirdData can list its cities.
            lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                    province_id = secondTypes.get(pos).getId();
                    Type type = secondTypes.get(pos);
                    for (Type type1 : secondTypes) {
                        if (type.getId().equals(type1.getId())) {
                            type1.setChecked(true);
                        } else {
                            type1.setChecked(false);
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();

                    for (ProvinceBean bean : allBeans) {
                        if (bean.getId().equals(province_id)) {
                            provinceBean = bean;
                        }
                    }
                    // The "全部省份" entry has id "0", so it searches at once with city_id also "0".
                    // Any other province only fills the city column and leaves the menu open for a
                    // city choice.
                    if ("0".equals(province_id)) {
                        dropDownMenu.setTabText(secondTypes.get(pos).getName());
                        dropDownMenu.closeMenu();
                        city_id = secondTypes.get(pos).getId();
                        currentPage = 1;
                        getList();
                    } else {
                        setThirdData();
                    }
                }
            });

            // City tap: the "全部城市" entry (id "0") falls back to the province id. For example,
            // province "12" with all cities sends both province_id and city_id as "12".
            lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    Type type = thirdTypes.get(pos);
                    for (Type type1 : thirdTypes) {
                        if (type.getId().equals(type1.getId())) {
                            type1.setChecked(true);
                        } else {
                            type1.setChecked(false);
                        }
                    }
                    adapter3.notifyDataSetChanged();
                    city_id = thirdTypes.get(pos).getId();
                    if ("0".equals(city_id)) {
                        city_id = province_id;
                    }
                    dropDownMenu.setTabText(thirdTypes.get(pos).getName());
                    dropDownMenu.closeMenu();
                    currentPage = 1;
                    getList();
                }
            });
        }

        dropDownMenu.setBottom(false);
        // Headers and popup views are passed in matching order, so tab 0 shows the area list and
        // tab 1 shows the province/city view.
        dropDownMenu.setDropDownMenu(headers, popupViews);
    }

    /**
     * Called from both onCreate and onResume, so the history is reread whenever the screen comes
     * back to the foreground.
     */
    private void getHistoryList() {
        LoadDBTask task = new LoadDBTask();
        task.execute();
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask threeTask) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask threeTask) {
        // For the company list, hides the progress bar and shows the result layout once a reply
        // has been handled. Other request types leave these views unchanged.
        BaseHttpInformation information = (BaseHttpInformation) threeTask.getHttpInformation();
        switch (information) {
            case DATA_COMPANY_LIST:
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask threeTask,
                                            ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) threeTask.getHttpInformation();
        switch (information) {
            case DATA_COMPANY_LIST:
                // The page is read from the request's own parameters rather than from currentPage.
                // The reply is therefore handled according to the page it asked for.
                String page = threeTask.getParams().get("page");
                ArrayList<DataCompany> list = (ArrayList<DataCompany>) result.getObjects();
                if ("1".equals(page)) {
                    layout.finishRefresh();
                    companies.clear();
                    companies.addAll(list);
                    // A first page shorter than the system page size means there is nothing more
                    // to load. With a page size of 10, seven results disable load-more and ten
                    // enable it.
                    int num = application.getSysInitInfo().getSys_pagesize();
                    if (list.size() < num) {
                        layout.setEnableLoadMore(false);
                    } else {
                        layout.setEnableLoadMore(true);
                    }
                    freshData();
                } else {
                    layout.finishLoadMore();
                    // A later page with no items ends paging. A non-empty page is appended to the
                    // loaded results.
                    if (list.size() > 0) {
                        companies.addAll(list);
                        freshData();
                    } else {
                        layout.setEnableLoadMore(false);
                    }
                }
                break;
            case COMMON_AREA:
                // The area list is rebuilt with the "0" all-areas entry first, so position 0
                // always clears the area filter.
                firstTypes.clear();
                firstTypes.add(new Type("0", "全部地区"));
                  ArrayList<Type> types= (ArrayList<Type>) result.getObjects();

                firstTypes.addAll(types);
                adapter1.notifyDataSetChanged();

                // Uses the application's cached province tree when present. Otherwise it requests
                // the district data. Both paths end in setSecondData.
                ArrayList<ProvinceBean> list_data= BaseApplication.getInstance().getAllBeans();
                if (list_data==null){
                    districtList();
                }else {
                    allBeans.clear();
                    allBeans.addAll(list_data);
                    adapter1.notifyDataSetChanged();
                     setSecondData();
                 }

                break;
            case COMMON_DISTRICT:
                String parentid = threeTask.getParams().get("parentid");
                ArrayList<ProvinceBean> list1 = (ArrayList<ProvinceBean>) result.getObjects();
                // Replaces the province tree with the full reply and rebuilds the province column
                // for the current area.
                allBeans.clear();
                allBeans.addAll(list1);
                setSecondData();

                break;
            default:
                break;

        }
    }

    /**
     * Full province tree, each province holding its cities. It is the source for both the province
     * and city columns.
     */
    private ArrayList<ProvinceBean> allBeans = new ArrayList<>();

    /**
     * Rebuilds the province column with "0" first. It then lists every province when no area is
     * set, or only those whose area id equals area_id.
     */
    private void setSecondData() {
        secondTypes.clear();
        secondTypes.add(new Type("0", "全部省份"));

        if (isNull(area_id) || "0".equals(area_id)) {
            for (ProvinceBean bean : allBeans) {
                secondTypes.add(new Type(bean.getId(), bean.getShortname()));
            }
        } else {
            for (ProvinceBean bean : allBeans) {
                if (bean.getArea_id().equals(area_id)) {
                    secondTypes.add(new Type(bean.getId(), bean.getShortname()));
                }
            }
        }
        adapter2.notifyDataSetChanged();
    }

    /**
     * The province last tapped in the left column. setThirdData reads its city list.
     */
    private ProvinceBean provinceBean;

    /**
     * Rebuilds the city column from provinceBean, with the "0" entry first so a whole province can
     * be chosen.
     */
    private void setThirdData() {
        thirdTypes.clear();
        thirdTypes.add(new Type("0", "全部城市"));
        List<CityBean> cityBeans = provinceBean.getCity();
        for (CityBean bean : cityBeans) {
            thirdTypes.add(new Type(bean.getId(), bean.getShortname()));
        }
        adapter3.notifyDataSetChanged();
    }

    /**
     * Requests the district data that the COMMON_DISTRICT case stores into allBeans.
     */
    private void districtList() {
        getNetWorker().commonDistrict("0", "-1");
    }

    /**
     * Creates the result adapter on the first call and passes the current keyword to it on each
     * later refresh. Page-1 failures call this too, so the list can show its empty text and image.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new DataCompanyAdapter(mContext, companies, keyword);
            adapter.setEmptyString("暂无相关公司信息");
            adapter.setDrawableTop(R.drawable.img_no_search);
            listview.setAdapter(adapter);
        } else {
            adapter.setKeyword(keyword);
            adapter.setEmptyString("暂无相关公司信息");
            adapter.setDrawableTop(R.drawable.img_no_search);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask threeTask,
                                           ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) threeTask.getHttpInformation();
        switch (information) {
            // On failure, page 1 ends the refresh as failed and redraws the list. Later pages only
            // mark load-more as failed and keep the items already loaded.
            case DATA_COMPANY_LIST:
                String page = threeTask.getParams().get("page");
                if ("1".equals(page)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    layout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask threeTask, int netErrType) {
        BaseHttpInformation information = (BaseHttpInformation) threeTask.getHttpInformation();

        switch (information) {
            // Same handling as a server failure: the first page redraws, while later pages keep
            // what is already loaded.
            case DATA_COMPANY_LIST:
                String page = threeTask.getParams().get("page");
                if ("1".equals(page)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    layout.finishLoadMore(false);
                }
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

        gridview1 = (NoScrollGridView) findViewById(R.id.gridview1);
        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);

        fl_search = (RelativeLayout) findViewById(R.id.fl_search);
        ll_no_search = (LinearLayout) findViewById(R.id.ll_no_search);

        // Scroll bar and fast scroll are turned off for the result list.
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
        titleText.setText("搜索");

    }

    @Override
    protected void onResume() {
        getHistoryList();
        super.onResume();

    }

    @Override
    protected void setListener() {
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so input of spaces alone counts as empty and only shows
                // a toast.
                keyword = et_search.getText().toString().trim();
                if (isNull(keyword)) {
                    ThreeToastUtil.showShortToast(mContext, "请输入企业名称");
                    return;
                }
                select_search_str(keyword, true);
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Clear_HistoryList();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {        //搜索输入框 ,输入-->改变

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
            }

        });


        // Every Enter event is consumed, both down and up. The search runs only on ACTION_UP, so
        // one key press triggers one search.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键事件
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    if (event.getAction() == KeyEvent.ACTION_UP) {  //松开时触发
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);


                        // Trimmed and checked exactly as in the search icon handler.
                        keyword = et_search.getText().toString().trim();
                        if (isNull(keyword)) {
                            ThreeToastUtil.showShortToast(mContext, "请输入企业名称");
                            return true;
                        }
                        select_search_str(keyword, true);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });


        //下拉刷新时
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh and load-more both go through getList with the current filters;
                // only the page differs.
                currentPage = 1;
                getList();
            }
        });
        // 上拉加载更多
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                currentPage++;
                getList();
            }
        });
        // Both gestures start disabled. Load-more is switched on by a full first page in the
        // success handler.
        layout.setEnableRefresh(false);
        layout.setEnableLoadMore(false);
    }




    /* 点击软键盘搜索时触发 */

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles both the search and go IME actions. Here the keyword is taken untrimmed, unlike
        // the icon and Enter routes, so surrounding spaces are sent and stored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO) {
            keyword = v.getText().toString();
            if (ThreeBaseUtil.isNull(keyword)) {
                return true;
            }
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏输入法
            select_search_str(keyword, true);
            return true;
        }
        return false;
    }


    /* 显示数据库中查询到的历史搜索数据 */

    private void getHistoryList_done() {
        if (search_strs == null || search_strs.size() == 0) {
            return;
        }
        hotAdapter = new SearchHotAdapter(this, search_strs);
        hotAdapter.setEmptyString("暂无搜索历史");
        gridview1.setAdapter(hotAdapter);
    }

    /**
     * Fills the box with the chosen history keyword, puts the cursor at its end and searches with
     * recording on; a keyword already in the history is not added again.
     */
    public void onItemClick(String str) {
        keyword = str;
        et_search.setText(str);
        et_search.setSelection(str.length());
        select_search_str(str, true);
    }


    /* 执行搜索,搜索后结果可点击存入数据库作为历史纪录显示 */

    public void select_search_str(final String str, final boolean defHistory) {
        mInputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0); // 隐藏输入法
        if (defHistory) {
            boolean history = false;

            if (this.search_strs != null && this.search_strs.size() > 0) {
                for (String s : search_strs) {
                    if (s.equals(str)) {
                        history = true;
                        break;
                    }
                }
            }
            if (!history) {
                if (this.search_strs == null)
                    this.search_strs = new ArrayList<String>();
                this.search_strs.add(0, str);

                helper.insert(str);
            }
        }
        gotofenleiactivity(str);
    }

    /* 切换到搜索结果界面 */

    private void gotofenleiactivity(String str) {
        fl_search.setVisibility(View.VISIBLE);
        ll_no_search.setVisibility(View.GONE);
        currentPage = 1;
        getList();

    }

    /**
     * Sends an empty token when no user is signed in. Every filter field is sent together, so
     * callers set area, province, city, page and keyword before calling.
     */
    private void getList() {
        String token = user == null ? "" : user.getToken();
        getNetWorker().dataCompanyList(token, type_id, area_id, province_id, city_id, currentPage.toString(), keyword);
    }


    /* 清空数据库中存的数据和前端姐面上显示的数据 */

    public void Clear_HistoryList() {
        helper.clear();
        search_strs.clear();
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * doInBackground replaces search_strs off the main thread. onPostExecute runs on the UI
     * thread, where it builds the grid adapter and shows the clear label only when the history has
     * entries.
     */
    private class LoadDBTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            search_strs = helper.select();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            getHistoryList_done();

            // 当有历史记录时，显示清理标签
            if (null != search_strs && search_strs.size() > 0) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.INVISIBLE);
            }
        }
    }


}
