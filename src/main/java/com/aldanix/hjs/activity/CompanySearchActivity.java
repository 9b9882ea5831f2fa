/*
 * Searches companies by keyword and shows the server's results as a paged list, with two drop-down
 * filters for industry and region. Each list request sends the shared fields type_id, city_id,
 * title and currentPage. Replies come back through the callBack methods and are routed by their
 * BaseHttpInformation value: page 1 replaces the list, later pages append to it, and a failed
 * later page rolls currentPage back. The region filter has two levels, provinces and then cities,
 * and the "parentid" request parameter decides which list a district reply fills. Past keywords
 * are read from HistoryDBHelper on a background task at each resume, and checkHistory adds new
 * ones.
 */
package com.aldanix.hjs.activity;

import android.app.Activity;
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

import com.lljjcoder.bean.ProvinceBean;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanyAdapter;
import com.aldanix.hjs.adapter.MenuListAdapter;
import com.aldanix.hjs.db.HistoryDBHelper;
import com.aldanix.hjs.model.Company;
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

/**
 * 公司搜索页面
 *
 */
public class CompanySearchActivity extends BaseActivity {
    private TextView titleRight;
    private EditText et_search;
    private SmartRefreshLayout layout;
    private ProgressBar progressBar;
    private ListView listview;

    private ArrayList<Company> companies = new ArrayList<>();
    private CompanyAdapter adapter;
    /**
     * Page number sent as the "page" parameter. Refresh and every new filter or keyword reset it
     * to 1, load-more increments it before the request, and the failure handlers undo that
     * increment.
     */
    private Integer currentPage = 1;
    /**
     * Keyword sent with every list request and also handed to CompanyAdapter through setKeyword.
     */
    private String title = "";
    private User user;
    BaseApplication application;

    private DropDownMenu dropDownMenu;
    private List<String> headers = new ArrayList<>();

    /**
     * Id of the province last picked in the left region list. "0" is the id of the "全部区域" entry.
     */
    private String parentid = "0";

    private ArrayList<Type> firstTypes = new ArrayList<>();
    private ArrayList<Type> secondTypes = new ArrayList<>();
    private ArrayList<Type> thirdTypes = new ArrayList<>();

    private ListView listView1, lv_left, lv_right;
    private MenuListAdapter adapter1, adapter2, adapter3;

    private List<View> popupViews = new ArrayList<>();
    /**
     * The value "0" for city_id and type_id is the unfiltered default that getList sends until a
     * menu item is picked.
     */
    private String city_id = "0";
    private String type_id = "0";

    private HistoryDBHelper helper;
    /**
     * Past keywords. LoadDBTask assigns this list on a background thread, so checkHistory handles
     * it still being null.
     */
    public ArrayList<String> search_strs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_search);

        // The user may be null. getList then sends an empty token.
        user = BaseApplication.getInstance().getCurrentUser();
        application = BaseApplication.getInstance();
        super.onCreate(savedInstanceState);

        helper = HistoryDBHelper.get(mContext);

        // Fires the first list request and the industry-type request. The top-level region request
        // is sent from initMenu.
        getList();
        getNetWorker().companyType();

        et_search.setText(title);
        et_search.setSelection(title.length());

        // The header order must match the order of popupViews built in initMenu: industry first,
        // then region.
        headers.add("全部行业");
        headers.add("全部区域");
        initMenu();

    }

    private void getList() {
        // For example, a logged-out user with no filters and keyword "abc" on the first page sends
        // ("", "0", "0", "abc", "1").
        String token = user == null ? "" : user.getToken();
        getNetWorker().companyLists(token, type_id, city_id, title, currentPage.toString());
    }

    private void initMenu() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        // init first area
        if (firstTypes.size() == 0) {
            BaseUtil.dip2px(mContext, 15);
            //创建一个ListView
            listView1 = new ListView(mContext);
            listView1.setDividerHeight(0);
            // adapter1 wraps the firstTypes list object itself. The COMPANY_TYPE reply refills
            // that same list in place and calls notifyDataSetChanged, so the popup updates without
            // rebuilding.
            adapter1 = new MenuListAdapter(mContext, firstTypes);
            listView1.setAdapter(adapter1);
            popupViews.add(listView1);
            //ListView的item点击事件
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Single selection by id: only the tapped type is marked checked. The tab
                    // shows its name and the search restarts at page 1 with its id, so "全部行业" (id
                    // "0") clears the industry filter.
                    Type temp = firstTypes.get(position);
                    for (Type type : firstTypes) {
                        if (temp.getId().equals(type.getId())) {
                            type.setChecked(true);
                        } else {
                            type.setChecked(false);
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    dropDownMenu.setTabText(firstTypes.get(position).getName());
                    dropDownMenu.closeMenu();
                    type_id = firstTypes.get(position).getId();
                    currentPage = 1;
                    getList();
                }
            });
        }

        //init second area
        if (secondTypes.size() == 0) {
            // Asks for the top-level districts (parentid "0"). The COMMON_DISTRICT reply fills
            // secondTypes for lv_left.
            getNetWorker().commonDistrict("0", "0");
            BaseUtil.dip2px(mContext, 15);
            //创建父子ListView容器
            View view = LayoutInflater.from(mContext).inflate(R.layout.two_listview, null);
            lv_left = (ListView) view.findViewById(R.id.lv_left);
            lv_left.setDividerHeight(0);
            lv_right = (ListView) view.findViewById(R.id.lv_right);
            lv_right.setDividerHeight(0);
            adapter2 = new MenuListAdapter(mContext, secondTypes);
            lv_left.setAdapter(adapter2);

            adapter3 = new MenuListAdapter(mContext, thirdTypes);
            lv_right.setAdapter(adapter3);

            popupViews.add(view);
            //ListView的item点击事件
            lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Picking "全部区域" (id "0") applies right away with city_id "0". Picking a
                    // province keeps the menu open and requests its cities, which fill lv_right
                    // when the reply arrives.
                    parentid = secondTypes.get(position).getId();
                    Type temp = secondTypes.get(position);
                    for (Type type : secondTypes) {
                        if (temp.getId().equals(type.getId())) {
                            type.setChecked(true);
                        } else {
                            type.setChecked(false);
                        }
                    }
                    adapter2.notifyDataSetChanged();

                    if ("0".equals(parentid)) {
                        dropDownMenu.setTabText(secondTypes.get(position).getName());
                        dropDownMenu.closeMenu();
                        city_id = secondTypes.get(position).getId();
                        currentPage = 1;
                        getList();
                    } else {
                        getNetWorker().commonDistrict("0", parentid);
                    }
                }
            });
            //ListView的item点击事件
            lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Uses the tapped entry's id as city_id. The first right-hand entry, "全部城市",
                    // carries the province id, so picking it filters by the whole province.
                    city_id = thirdTypes.get(position).getId();
                    Type temp = thirdTypes.get(position);
                    for (Type type : thirdTypes) {
                        if (temp.getId().equals(type.getId())) {
                            type.setChecked(true);
                        } else {
                            type.setChecked(false);
                        }
                    }
                    adapter3.notifyDataSetChanged();

                    // Falls back to the selected province when the tapped entry's id is "0".
                    if ("0".equals(city_id)) {
                        city_id = parentid;
                    }
                    dropDownMenu.setTabText(thirdTypes.get(position).getName());
                    dropDownMenu.closeMenu();
                    currentPage = 1;
                    getList();
                }
            });
        }
        dropDownMenu.setBottom(false);
        // Pairs each header with the popup view at the same index.
        dropDownMenu.setDropDownMenu(headers, popupViews);
    }

    @Override
    protected void onResume() {
        // Reloads history on every resume so keywords saved elsewhere are picked up.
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
        protected Void doInBackground(Void... integers) {
            // Runs off the main thread. onPreExecute and onPostExecute do nothing, so the list
            // simply appears in the field when the query finishes.
            search_strs = helper.select();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            // Swaps the progress bar for the refresh layout once a company list request comes
            // back.
            case COMPANY_LISTS:
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case COMPANY_LISTS:
                // The page is taken from the request's own parameters rather than currentPage, so
                // each reply is handled as the page it asked for.
                String page = task.getParams().get("page");
                ArrayList<Company> coms = result.getObjects();
                if ("1".equals(page)) {
                    layout.finishRefresh();
                    companies.clear();
                    companies.addAll(coms);
                    // With a page size of 10, a first page of 7 disables load-more and a first
                    // page of 10 enables it. On a later page, only an empty result disables it.
                    int pagesize = application.getSysInitInfo().getSys_pagesize();
                    if (coms.size() < pagesize) {
                        layout.setEnableLoadMore(false);
                    } else {
                        layout.setEnableLoadMore(true);
                    }
                    freshData();
                } else {
                    layout.finishLoadMore();
                    if (coms.size() > 0) {
                        companies.addAll(coms);
                        freshData();
                    } else {
                        layout.setEnableLoadMore(false);
                    }
                }
                break;
            case COMPANY_TYPE://公司类型
                // Rebuilds the industry list in place. A checked "全部行业" entry with id "0" is
                // always put first.
                firstTypes.clear();
                firstTypes.add(new Type("0", "全部行业", true));
                firstTypes.addAll((ArrayList<Type>) result.getObjects());

                adapter1.notifyDataSetChanged();
                break;
            case COMMON_DISTRICT:
                // This local shadows the field. It comes from the request, so "0" means the reply
                // is the province list and any other value means the reply is that province's
                // cities.
                String parentid = task.getParams().get("parentid");
                if ("0".equals(parentid)) {
                    ArrayList<ProvinceBean> provinces = result.getObjects();
                    secondTypes.clear();
                    secondTypes.add(new Type("0", "全部区域", true));
                    for (ProvinceBean provinceBean : provinces) {
                        secondTypes.add(new Type(provinceBean.getId(), provinceBean.getShortname()));
                    }
                    adapter2.notifyDataSetChanged();
                } else {
                    ArrayList<ProvinceBean> cities = result.getObjects();
                    thirdTypes.clear();
                    // The "全部城市" entry takes the province id as its id, which the lv_right handler
                    // then uses as city_id.
                    Type defalutType = new Type(parentid, "全部城市");
                    thirdTypes.add(defalutType);
                    for (ProvinceBean cityBean : cities) {
                        thirdTypes.add(new Type(cityBean.getId(), cityBean.getShortname()));
                    }
                    adapter3.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Creates the adapter once, bound to the companies list. Later calls only update the empty
     * text and keyword and then notify, because companies is changed in place.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new CompanyAdapter(mContext, companies, "1", title);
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
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case COMPANY_LISTS:
                String page = task.getParams().get("page");
                // A failed first page ends the refresh as unsuccessful and redraws the list so the
                // adapter's empty text can show.
                if ("1".equals(page)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    // Undoes the load-more increment only if no newer page has been asked for. For
                    // example, if currentPage is 3 and page "3" fails, it becomes 2, and the next
                    // load-more asks for 3 again.
                    if (currentPage.toString().equals(page)) currentPage--;
                    layout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int statusCode) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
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
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {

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
        // Keyword passed in by the caller under the "keyword" extra.
        title = mIntent.getStringExtra("keyword");
    }

    @Override
    protected void setListener() {
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button works as a confirm/cancel toggle whose label the TextWatcher
                // switches: with text it saves the keyword and searches from page 1, and with
                // empty text it closes the page.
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
        // Load-more stays off until a first page comes back full.
        layout.setEnableLoadMore(false);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows "确定" while there is text and "取消" when the box is empty, matching what the
                // title button does.
                if (charSequence.toString().length() > 0) {
                    titleRight.setText("确定");
                } else {
                    titleRight.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Both the down and up events of Enter are consumed, and only the up event hides
                // the keyboard and searches. Other keys return false so the EditText handles them
                // normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        title = et_search.getText().toString().trim();
                        if (isNull(title)) {
                            // An empty keyword only shows a toast, and no request is sent.
                            ThreeToastUtil.showShortToast(mContext, "请输入关键字");
                        } else {
                            checkHistory(title);
                            currentPage = 1;
                            getList();
                        }
                        return true;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Matches exactly. A new keyword is put at the front of the in-memory list and inserted into
     * the database, while a repeated one is neither re-inserted nor moved.
     */
    private void checkHistory(String title) {
        boolean b = false;
        if (search_strs != null && search_strs.size() > 0) {
            for (String temp : search_strs) {
                if (temp.equals(title)) {
                    b = true;
                    break;
                }
            }
        }
        if (!b) {
            if (search_strs == null) {
                search_strs = new ArrayList<>();
            }
            search_strs.add(0, title);
            helper.insert(title);
        }
    }

    /**
     * Returns the chosen company to the caller under the "company" extra with RESULT_OK and closes
     * this page.
     */
    public void setResult(Company company) {
        mIntent.putExtra("company", company);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

}
