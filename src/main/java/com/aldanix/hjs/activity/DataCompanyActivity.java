/*
 * Shows a paged list of companies for a statistics report, filtered through a two-tab drop-down
 * menu: a region tab and a province/city tab. onCreate sends the area request and the first list
 * request, then builds the menu. Replies come back through the callBack methods, which switch on
 * the request's BaseHttpInformation. The area reply fills the region list. Provinces come from the
 * application's cache or from a district request and fill the left list of the second tab; a
 * chosen province's cities fill the right list. Every menu choice writes the shared area_id,
 * province_id and city_id fields, resets currentPage to 1 and calls getList, whose reply replaces
 * or extends companies according to the page it asked for.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

/*
    统计报表单位查询页面
 */
public class DataCompanyActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private String title;
    private User user;
    private SmartRefreshLayout layout;
    private ProgressBar progressBar;
    private ListView listview;
    private DataCompanyAdapter adapter;
    private ArrayList<DataCompany> companies = new ArrayList<>();
    private Button titleRight;
    /**
     * Page number sent by getList. Refresh and menu choices set it to 1, load-more raises it
     * before the request, and a failed later page lowers it again.
     */
    private Integer currentPage = 1;
    private List<String> headers = new ArrayList<>();
    /**
     * Filter values sent with every list request. "0" marks "all" for type, province and city;
     * area_id starts empty.
     */
    private String type_id = "0";
    private String area_id = "";
    /**
     * Backing lists for the three menu lists. The adapters keep these same instances, so the
     * callbacks refill them with clear and add, then notify.
     */
    private ArrayList<Type> firstTypes = new ArrayList<>();
    private ArrayList<Type> secondTypes = new ArrayList<>();
    private ArrayList<Type> thirdTypes = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private MenuListAdapter adapter1;
    private MenuListAdapter adapter2;
    private MenuListAdapter adapter3;
    private ListView listView1;
    private ListView lv_left;
    private ListView lv_right;
    private DropDownMenu dropDownMenu;
    private String city_id ="0";
    private String province_id = "0";
    /**
     * Provinces with their cities, copied from the application cache or from the district reply.
     * The province and city lists are built from it.
     */
    private ArrayList<ProvinceBean> allBeans = new ArrayList<>();
    private ArrayList<ProvinceBean> beans = new ArrayList<>();
    /**
     * Province last matched on a left-list click; setThirdData reads its cities.
     */
    private ProvinceBean provinceBean;
    private LinearLayout ll_line;
    BaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_data_company);
        // user must be set before getList below, which reads its token.
        user = BaseApplication.getInstance().getCurrentUser();
        application = BaseApplication.getInstance();
        super.onCreate(savedInstanceState);
        // Header titles for the two tabs. They must be added before initMenu, which pairs them in
        // order with the two popup views.
        headers.add("全部地区");
        headers.add("所在省市");
        //请求区域列表
        getNetWorker().commonArea();
        getList();
        initMenu();

    }

    private void initMenu() {

        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        dropDownMenu.setBottom(false);

        // Builds the first tab's list only while its data is empty. The area reply later fills
        // firstTypes in place and notifies adapter1.
        if (firstTypes.size() == 0) {
            BaseUtil.dip2px(mContext,15);
            listView1 = new ListView(mContext);
            listView1.setDividerHeight(0);
            adapter1 = new MenuListAdapter(mContext, firstTypes);
            listView1.setAdapter(adapter1);
            popupViews.add(listView1);
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Checks only the clicked region by comparing ids, then filters the list by
                    // that region. Province and city go back to "0", and the second tab shows its
                    // header text again.
                    Type type = firstTypes.get(position);
                    //点击第一级分类
                    for (Type temp : firstTypes) {
                        if (type.getId().equals(temp.getId())) {
                            temp.setChecked(true);
                        } else {
                            temp.setChecked(false);
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    dropDownMenu.setTabText(firstTypes.get(position).getName());
                    dropDownMenu.closeMenu();
                    area_id = firstTypes.get(position).getId();
                    province_id = "0";
                    city_id = "0";
                    dropDownMenu.setTabText(1, headers.get(1));
                    currentPage = 1;
                    getList();
                    // Rebuilds the province list for the new area_id. Choosing the leading "0"
                    // entry lists every province.
                    setSecondData();

                }
            });
        }

        if (secondTypes.size() == 0) {
            BaseUtil.dip2px(mContext,15);

            // Second tab: provinces in the left list and the chosen province's cities in the right
            // list, inside one inflated view.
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
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the clicked province and finds its bean in allBeans; if several ids
                    // match, the last one wins.
                    province_id = secondTypes.get(position).getId();
                    Type type = secondTypes.get(position);
                    //点击省份
                    for (Type temp : secondTypes) {
                        if (type.getId().equals(temp.getId())) {
                            temp.setChecked(true);
                        } else {
                            temp.setChecked(false);
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    for(ProvinceBean bean:allBeans){
                        if(bean.getId().equals(province_id)){
                              provinceBean = bean;
                        }
                    }
                    // The "0" entry (all provinces) applies at once: city_id becomes "0", the menu
                    // closes and the list reloads. Any other province only fills the city list and
                    // leaves the menu open.
                    if("0".equals(province_id)){
                        dropDownMenu.setTabText(secondTypes.get(position).getName());
                        dropDownMenu.closeMenu();
                        city_id = secondTypes.get(position).getId();
                        currentPage = 1;
                        getList();
                    }else{
                        setThirdData();
                    }

                }
            });
            lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    city_id = thirdTypes.get(position).getId();
                    Type type = thirdTypes.get(position);
                    //点击城市
                    for (Type temp : thirdTypes) {
                        if (type.getId().equals(temp.getId())) {
                            temp.setChecked(true);
                        } else {
                            temp.setChecked(false);
                        }
                    }
                    adapter3.notifyDataSetChanged();
                    // "All cities" (id "0") sends the province id as city_id. For example,
                    // province "12" then "全部城市" gives city_id "12".
                    if("0".equals(city_id)){
                        city_id = province_id;
                    }
                    dropDownMenu.setTabText(thirdTypes.get(position).getName());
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
        // Sends the current filters and page as strings, with an empty last argument.
        getNetWorker().dataCompanyList(user.getToken(),type_id,area_id,province_id,city_id,currentPage.toString(),"");
    }


    @Override
    protected void callBeforeDataBack(ThreeNetTask actionTask) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask actionTask) {
        // Once a list request returns, swaps the progress bar for the refresh layout.
        BaseHttpInformation information = ((BaseHttpInformation) actionTask.getHttpInformation());
        switch (information){
            case DATA_COMPANY_LIST:
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask actionTask, ThreeBaseResult result) {

        BaseHttpInformation information = ((BaseHttpInformation) actionTask.getHttpInformation());
        switch (information) {
            case DATA_COMPANY_LIST:

                // Takes the page from the request's own params instead of currentPage, so each
                // reply is handled by the page it asked for.
                String page = actionTask.getParams().get("page");
                ArrayList objects = result.getObjects();
                // Page 1 replaces the whole list. Load-more is on only when a full page came back:
                // with a page size of 10, a reply of 7 turns it off.
                if ("1".equals(page)) {
                    layout.finishRefresh();
                    companies.clear();
                    companies.addAll(objects);
                    int pagesize = application.getSysInitInfo().getSys_pagesize();
                    if (objects.size() < pagesize) {
                        //数量不足分页直接显示到底了
                        layout.setEnableLoadMore(false);
                    } else {
                        layout.setEnableLoadMore(true);
                    }
                    freshData();
                } else {
                    // Later pages append. An empty page turns load-more off and keeps the list as
                    // it is.
                    layout.finishLoadMore();
                    if (objects.size() > 0) {
                        companies.addAll(objects);
                        freshData();
                    } else {
                        layout.setEnableLoadMore(false);
                    }
                }


                break;

            case COMMON_AREA:
                // Rebuilds the regions with a checked "0" (all regions) entry first, followed by
                // the server's areas.
                firstTypes.clear();
                firstTypes.add(new Type("0", "全部地区", true));
                firstTypes.addAll(result.getObjects());
                //从app中拿取所有的省市
                ArrayList<ProvinceBean> allBeans1 = BaseApplication.getInstance().getAllBeans();
                // With no cached provinces, sends a district request whose COMMON_DISTRICT reply
                // fills allBeans. Otherwise copies the cache and builds the province list at once.
                if (allBeans1 == null) {
                    adapter1.notifyDataSetChanged();
                    districtList();
                } else {
                    allBeans.clear();
                    allBeans.addAll(allBeans1);
                    adapter1.notifyDataSetChanged();
                    setSecondData();
                }
                break;

            case COMMON_DISTRICT:
                String parentid = actionTask.getParams().get("parentid");
                // Replaces allBeans with the district reply and rebuilds the province list.
                allBeans.clear();
                allBeans.addAll(result.getObjects());
                setSecondData();
                break;
        }
    }

    private void setSecondData() {

        // Puts a checked "全部省份" entry first. It lists every province when area_id is null-like or
        // "0", otherwise only provinces whose area_id matches.
        secondTypes.clear();
        secondTypes.add(new Type("0", "全部省份", true));
        if(isNull(area_id)||"0".equals(area_id)){
            for(ProvinceBean bean:allBeans){
                secondTypes.add(new Type(bean.getId(), bean.getShortname()));
            }
        }else{
            for(ProvinceBean bean:allBeans){
                if(bean.getArea_id().equals(area_id)) {
                    secondTypes.add(new Type(bean.getId(), bean.getShortname()));
                }
            }
        }
        adapter2.notifyDataSetChanged();
    }

    private void setThirdData() {
        // Needs provinceBean set by a province click. The "全部城市" entry is added unchecked,
        // followed by that province's cities.
        thirdTypes.clear();
        thirdTypes.add(new Type("0","全部城市"));
        for(CityBean cityBean:provinceBean.getCity()){
            thirdTypes.add(new Type(cityBean.getId(),cityBean.getShortname()));
        }
        adapter3.notifyDataSetChanged();

    }

    private void districtList() {
        // Sends the district request with fixed arguments; its reply is handled under
        // COMMON_DISTRICT.
        getNetWorker().commonDistrict("0","-1");
    }

    private void freshData() {
        // Creates the adapter on the first call, bound to the shared companies list. Later calls
        // only notify it, so companies must be changed in place.
        if (adapter == null) {
            adapter = new DataCompanyAdapter(mContext, companies,"");
            adapter.setEmptyString("暂无相关公司信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无相关公司信息");
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void callBackForServerFailed(ThreeNetTask actionTask, ThreeBaseResult result) {

        BaseHttpInformation information = ((BaseHttpInformation) actionTask.getHttpInformation());
        switch (information){
            case DATA_COMPANY_LIST:
                // A failed first page ends the refresh as failed and still calls freshData so the
                // adapter exists. A failed later page undoes the load-more increment: if page 3
                // fails, currentPage drops back to 2, and the next load-more asks for 3 again.
                String page = actionTask.getParams().get("page");
                if("1".equals(page)){
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    currentPage--;
                    layout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask actionTask, int code) {
        BaseHttpInformation information = ((BaseHttpInformation) actionTask.getHttpInformation());
        switch (information){
            case DATA_COMPANY_LIST:
                // Same handling as a server-side failure, for a request that returned no usable
                // data.
                String page = actionTask.getParams().get("page");
                if("1".equals(page)){
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    currentPage--;
                    layout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    protected void findView() {
        // Binds the title bar, refresh layout, progress bar and list, hides the list's scroll bars
        // and hides ll_line.
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);
        ll_line = (LinearLayout) findViewById(R.id.ll_line);
        //设置listview没有滚动条
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
        ll_line.setVisibility(View.GONE);
    }

    @Override
    protected void getExras() {

        // type_id from the intent replaces the "0" default. getStringExtra gives null when the
        // extra is missing.
        title = mIntent.getStringExtra("title");
        type_id = mIntent.getStringExtra("type_id");

    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText.setText(title);

        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh asks for page 1 again with the current filters.
                currentPage = 1;
                getList();
            }
        });



        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raises the page before the request. The failure callbacks lower it again if that
                // page fails.
                currentPage++;
                getList();
            }
        });

        // Load-more starts off. The first page's reply turns it on when that page is full.
        layout.setEnableLoadMore(false);

    }

}
