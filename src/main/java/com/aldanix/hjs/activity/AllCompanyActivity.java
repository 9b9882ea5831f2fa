/*
 * Shows a paged company list that can be filtered with a drop-down menu, which offers an industry
 * list and a two-level province and city list. Every filter change or pull-to-refresh sets the
 * page back to 1 and calls getList, which sends the token, type_id, city_id, title and page to
 * companyLists. Load-more raises the page first. Replies come back through the callback methods,
 * keyed by request kind: company pages fill the shared companies list behind a lazily built
 * adapter, and type and district replies refill the lists behind adapter1, adapter2 and adapter3.
 * The page parameter echoed in each task tells a first-page reload apart from an appended page.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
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

import java.util.ArrayList;
import java.util.List;

public class AllCompanyActivity extends BaseActivity {


    BaseApplication application;
    //标题栏
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;
    private SmartRefreshLayout layout;
    private ProgressBar progressBar;
    private ListView listview;
    private CompanyAdapter adapter;
    private User user;
    private List<String> headers = new ArrayList<>();
    private ArrayList<Company> companies = new ArrayList<>();
    /**
     * Page number for the next list request. It is reset to 1 on every filter change and refresh,
     * raised before a load-more, and lowered again when that load-more fails.
     */
    private Integer currentPage = 1;
    /**
     * 搜索的标题
     */
    private String title = "";
    /**
     * 公司类型
     */
    private String type_id = "0";
    /**
     * 选择的地区id
     */
    private String city_id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_company);
        user = BaseApplication.getInstance().getCurrentUser();
        application = BaseApplication.getInstance();
        super.onCreate(savedInstanceState);
        // Tab titles in the same order that initMenu fills popupViews: industry first, then area.
        headers.add("全部行业");
        headers.add("全部区域");
        // Requests the industry list; its COMPANY_TYPE reply fills firstTypes for the first
        // drop-down.
        getNetWorker().companyType();
        // Loads page 1 with the default filters, where "0" for type_id and city_id matches the id
        // of the "all" rows the menus insert.
        getList();
        initMenu();
    }


    private DropDownMenu dropDownMenu;
    private MenuListAdapter adapter1;
    private MenuListAdapter adapter2;
    private MenuListAdapter adapter3;
    private ListView listView1;
    private ListView lv_right;
    private ListView lv_left;
    /**
     * 公司类型
     */
    private ArrayList<Type> firstTypes = new ArrayList<>();
    /**
     * 省份
     */
    private String parentid = "0";
    /**
     * Provinces for the left area list, led by an all-areas row whose id is "0".
     */
    private ArrayList<Type> secondTypes = new ArrayList<>();
    /**
     * Cities of the tapped province for the right list, led by an all-cities row that carries the
     * province id.
     */
    private ArrayList<Type> thirdTypes = new ArrayList<>();

    /**
     * One popup view per header, added in header order so setDropDownMenu pairs them by position.
     */
    private List<View> popupViews = new ArrayList<>();
    private void initMenu() {
        dropDownMenu = findViewById(R.id.dropDownMenu);
        dropDownMenu.setBottom(false);
        // On the first call these lists are still empty, because their requests have not answered
        // yet, so both menu views are built here; later replies refill these same list objects and
        // notify the adapters.
        if(firstTypes.size() == 0) {
            final int size = BaseUtil.dip2px(mContext, 15);
            listView1 = new ListView(mContext);
            listView1.setDividerHeight(0);
            adapter1 = new MenuListAdapter(mContext, firstTypes);
            listView1.setAdapter(adapter1);
            popupViews.add(listView1);
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Type type = firstTypes.get(i);
                    // Single choice: only the row with the tapped id stays checked, and every
                    // other row is cleared.
                    for (Type type1 : firstTypes) {
                        if(type.getId().equals(type1.getId())) {
                            type1.setChecked(true);
                        } else {
                            type1.setChecked(false);
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    dropDownMenu.setTabText(firstTypes.get(i).getName());
                    dropDownMenu.closeMenu();

                    // A new filter always restarts at page 1 so the replacing branch of the list
                    // reply runs.
                    type_id = firstTypes.get(i).getId();
                    currentPage = 1;
                    getList();

                }
            });
        }

        if(secondTypes.size() == 0) {


            // Fetches provinces; a parentid of "0" is how the COMMON_DISTRICT handler tells
            // province results from city results.
            getNetWorker().commonDistrict("0", "0");

            int size = BaseUtil.dip2px(mContext, 15);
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
            lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    parentid = secondTypes.get(i).getId();
                    Type type = secondTypes.get(i);
                    for (Type type1 : secondTypes) {
                        if(type.getId().equals(type1.getId())) {
                            type1.setChecked(true);
                        } else {
                            type1.setChecked(false);
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    // The all-areas row has id "0", so tapping it clears the area filter, closes
                    // the menu and reloads. Any province instead loads its cities into the right
                    // list and leaves the menu open.
                    if("0".equals(parentid)) {
                        dropDownMenu.setTabText(secondTypes.get(i).getName());
                        dropDownMenu.closeMenu();
                        city_id = secondTypes.get(i).getId();
                        currentPage = 1;
                        getList();
                    } else {
                        // 加载所选省份下的城市
                        getNetWorker().commonDistrict("0", parentid);
                    }

                }
            });
            lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    city_id = thirdTypes.get(i).getId();
                    Type type = thirdTypes.get(i);
                    for (Type type1 : thirdTypes) {
                        if(type.getId().equals(type1.getId())) {
                            type1.setChecked(true);
                        } else {
                            type1.setChecked(false);
                        }
                    }
                    adapter3.notifyDataSetChanged();
                    // Falls back to the province id when the tapped row's id is "0". The
                    // all-cities row already carries the province id, so picking it under province
                    // 12 filters by city_id 12 either way.
                    if("0".equals(city_id)) {
                        city_id = parentid;
                    }
                    dropDownMenu.setTabText(thirdTypes.get(i).getName());
                    dropDownMenu.closeMenu();
                    currentPage = 1;
                    getList();
                }
            });
        }
        dropDownMenu.setBottom(false);
        dropDownMenu.setDropDownMenu(headers, popupViews);
    }


    private void getList() {
        String token = "";
        // Without a logged-in user the request goes out with an empty token.
        if(user == null) {
            token = "";
        } else {
            token = user.getToken();
        }
        // The page travels as a string, and the callbacks read it back from the task parameters
        // under "page".
        getNetWorker().companyLists(token, type_id, city_id, title, currentPage.toString());
    }
    @Override
    protected void getExras() {

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information) {

            case COMPANY_LISTS:
                // Swaps the loading spinner for the list once a company list request has come
                // back.
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {

        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information) {

            case COMPANY_LISTS: {
                String page = task.getParams().get("page");
                ArrayList<Company> _companies = result.getObjects();
                // Page 1 replaces the list, and load-more stays on only while a full page arrives.
                // With a system page size of 10, a reply of 7 companies turns it off and a reply
                // of 10 leaves it on.
                if ("1".equals(page)) {
                    layout.finishRefresh();
                    companies.clear();
                    companies.addAll(_companies);
                    int pagesize = application.getSysInitInfo().getSys_pagesize();
                    if (_companies.size() < pagesize) {
                        layout.setEnableLoadMore(false);
                    } else {
                        layout.setEnableLoadMore(true);
                    }
                    freshData();
                } else {
                    // Later pages are appended; an empty page means the end has been reached, so
                    // load-more is turned off.
                    layout.finishLoadMore();
                    if(_companies.size() > 0) {
                        companies.addAll(_companies);
                        freshData();
                    } else {
                        layout.setEnableLoadMore(false);
                    }

                }
            }

            break;

            case COMPANY_TYPE: {
                // Rebuilt on each reply, with a checked all-industries row of id "0" first so the
                // default type_id has a matching row.
                firstTypes.clear();
                Type type = new Type("0", "全部行业", true);
                firstTypes.add(type);
                firstTypes.addAll((ArrayList<Type>)result.getObjects());
                adapter1.notifyDataSetChanged();
            }
            break;

            case COMMON_DISTRICT: {

                String _parentid = task.getParams().get("parentid");
                // Provinces were requested with parentid "0"; any other parentid means the cities
                // of that province.
                if("0".equals(_parentid)) {

                    ArrayList<ProvinceBean> provinceBeans = result.getObjects();
                    secondTypes.clear();
                    Type type = new Type("0","全部区域",true);
                    secondTypes.add(type);
                    for (ProvinceBean provinceBean : provinceBeans ) {
                        secondTypes.add(new Type(provinceBean.getId(), provinceBean.getShortname()));
                    }

                    adapter2.notifyDataSetChanged();
                } else {
                    ArrayList<ProvinceBean> districtBeans = result.getObjects();
                    thirdTypes.clear();
                    // The first city row reuses the province id, so choosing it filters by the
                    // whole province.
                    thirdTypes.add(new Type(_parentid, "全部城市"));
                    for (ProvinceBean districtBean : districtBeans) {
                        thirdTypes.add(new Type(districtBean.getId(),
                                districtBean.getShortname() ));
                    }
                    adapter3.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    private void freshData() {

        // Created on the first data so it wraps the same companies list that later pages are added
        // to; after that a notify is enough.
        if (adapter == null) {
            adapter = new CompanyAdapter(mContext, companies, "3", "");
            adapter.setEmptyString("暂无相关公司信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无相关公司信息");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {

        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information) {

            case COMPANY_LISTS: {

                String page = task.getParams().get("page");
                // A failed first page still calls freshData so the list can show its empty
                // message.
                if ("1".equals(page)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    // Undoes the raise from load-more so the next attempt asks for the same page:
                    // a failure on page 3 leaves currentPage at 2, and the next load-more requests
                    // page 3 again.
                    currentPage--;
                    layout.finishLoadMore(false);
                }
            }
            break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation)task.getHttpInformation();
        switch (information) {

            case COMPANY_LISTS:
                // A request that got no server result is handled like a server failure, split by
                // first page against later pages.
                String page = task.getParams().get("page");
                if ("1".equals(page)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    currentPage--;
                    layout.finishLoadMore(false);
                }
                break;
        }
    }


    @Override
    protected void findView() {

        //标题
        titleText = (TextView)findViewById(R.id.text_title);
        titleLeft = (ImageButton)findViewById(R.id.button_title_left);
        titleRight = (Button)findViewById(R.id.button_title_right);
        layout = (SmartRefreshLayout)findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        listview = (ListView)findViewById(R.id.listview);

        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void setListener() {


        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText("全部企业");


        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from page 1 with the current filters and title.
                currentPage = 1;
                getList();
            }
        });

        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage ++;
                getList();
            }
        });


    }

    /**
     * Hands the chosen company back to the caller under the "company" extra with RESULT_OK, then
     * closes the screen.
     */
    public void setResult(Company company) {
        mIntent.putExtra("company", company);
        this.setResult(RESULT_OK, mIntent);
        finish();

    }
}
