/*
 * Shows a paged list of projects that can be filtered by region and status, searched by keyword,
 * refreshed by pulling down and extended by loading more. A filter change, search, refresh or
 * load-more first updates the shared filter fields (province_id, city_id, status, keyword,
 * currentPage) and then calls getList, which sends them together in one projectLists request. The
 * server callbacks then replace or extend projects and redraw it through freshData. Province data
 * comes from the application-wide cache or, when that is absent, from a district request whose
 * result is then cached. currentPage is the only paging state, so the failure callbacks step it
 * back when a load-more fails.
 */
package com.aldanix.hjs.activity;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.aldanix.hjs.adapter.MenuListAdapter;
import com.aldanix.hjs.adapter.ProjectListsAdapter;
import com.aldanix.hjs.model.Project;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeBaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnEditorActionListener so the keyboard's search or go action can start a search (see
 * onEditorAction).
 */
public class ProjectListsActivity extends BaseActivity implements TextView.OnEditorActionListener{
    private User user;
	
	private ListView listview;
	private EditText et_search;
    BaseApplication application;
    private  ImageView iv_search;
    private ImageButton titleLeft;
    private SmartRefreshLayout layout;
    private ProgressBar progressBar;
    

	private RelativeLayout fl_search;


	private DropDownMenu dropDownMenu;
	private List<String> headers = new ArrayList<String>();
    private  ArrayList<Project> projects= new ArrayList<Project>();
    /**
     * Project category sent with every list request; it is replaced by the "type_id" intent extra
     * in getExras.
     */
    private  String type_id="0";
    /**
     * firstTypes feeds the status tab, secondTypes the province column and thirdTypes the city
     * column of the region tab; initMenu treats an empty list as a popup that has not been built
     * yet.
     */
    private  ArrayList<Type> firstTypes= new ArrayList<Type>();
    private  ArrayList<Type> secondTypes= new ArrayList<Type>();
    private  ArrayList<Type> thirdTypes= new ArrayList<Type>();
    private List<View> popupViews = new ArrayList<View>();
    private ListView listView1;
    private MenuListAdapter adapter1;

    private ListView lv_left;
	private ListView lv_right;
    private MenuListAdapter adapter2;
	private MenuListAdapter adapter3;
	/**
	 * "0" means no city filter; when "all cities" is picked, it takes province_id's value instead.
	 */
	private  String city_id="0";
	private  String province_id="0";
	private  String keyword="";
	/**
	 * 1-based page number, sent as a string; every new filter or search resets it to 1 and
	 * load-more increments it.
	 */
	private  Integer currentPage=1;
	/**
	 * Province tree (provinces with their cities) that backs the region menu.
	 */
	private  ArrayList<ProvinceBean> allBeans= new ArrayList<ProvinceBean>();
	/**
	 * Province last clicked in the left column; setThirdData reads its cities, so it must be set
	 * before that runs.
	 */
	private  ProvinceBean provinceBean;
	/**
	 * Id of the chosen status entry; "0" means all statuses.
	 */
	private  String status="0";

	
	private ProjectListsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_project_lists);
        user = BaseApplication.getInstance().getCurrentUser();
		application=BaseApplication.getInstance();
		super.onCreate(arg0);
		// The header order must match the order in which initMenu adds popup views: the region
		// popup first, then the status popup.
		headers.add("地区");
		headers.add("状态");
		// initMenu must run before the status entries are added below, because it creates
		// adapter1, which is notified there.
		initMenu();
		// The first page is requested with every filter at its default ("0" ids and an empty
		// keyword).
		getList();

		//下拉菜单
        firstTypes.clear();
        // Status choices; "全部" (all), with id "0", starts checked to match the default status.
        firstTypes.add(new Type("0","全部",true));
        firstTypes.add(new Type("1","发布中"));
        firstTypes.add(new Type("2","已成交"));
        firstTypes.add(new Type("3","已截止"));
        adapter1.notifyDataSetChanged();

		// Reuses provinces cached in the application if another screen already loaded them;
		// otherwise districtList fetches them, and the COMMON_DISTRICT branch fills the menu
		// later.
		ArrayList<ProvinceBean> allBeans =BaseApplication.getInstance().getAllBeans();

		if (allBeans==null){
			districtList();
		}else {

			this.allBeans.clear();
			this.allBeans.addAll(allBeans);
			setSecondData();
		}
		
	}

	/**
	 * Builds each popup once, guarded by its backing list still being empty. The region popup
	 * holds two lists (provinces on the left, cities on the right) and the status popup holds one;
	 * all three share the row-checking and reload pattern.
	 */
	private void initMenu() {
		dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        dropDownMenu.setBottom(false);
	    if (secondTypes.size()==0){
            int itemSpace= BaseUtil.dip2px(mContext, 15);
            View constractView = LayoutInflater.from(mContext).inflate(R.layout.two_listview, null);
             lv_left=(ListView)constractView.findViewById(R.id.lv_left);
            lv_left.setDividerHeight(0);
             lv_right=(ListView)constractView.findViewById(R.id.lv_right);
            lv_right.setDividerHeight(0);
            adapter2 = new MenuListAdapter(mContext,secondTypes);
            lv_left.setAdapter(adapter2);
            adapter3 = new MenuListAdapter(mContext,thirdTypes);
            lv_right.setAdapter(adapter3);
            popupViews.add(constractView);

            // Choosing a province marks it as the only checked row and looks up its ProvinceBean.
            // The "all provinces" row (id "0") applies the filter at once with both region ids
            // cleared, while any other row only fills the city column and leaves the menu open for
            // a city choice.
            lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long arg) {
                    province_id=secondTypes.get(position).getId();
                    Type type1 = secondTypes.get(position);
                    for (Type type:secondTypes){
                        if (type1.getId().equals(type.getId())){
                            type.setChecked(true);
                        }else {
                            type.setChecked(false);
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    // Linear search by id; if no bean matches, provinceBean keeps its previous
                    // value.
                    for (ProvinceBean bean:allBeans){
                        if (bean.getId().equals(province_id)){
                            provinceBean=bean;
                        }
                    }
                    if ("0".equals(province_id)){

                        dropDownMenu.setTabText(secondTypes.get(position).getName());
                        dropDownMenu.closeMenu();
                        city_id=secondTypes.get(position).getId();
                        currentPage=1;
                        getList();
                    }else {

                        setThirdData();
                    }
                }
            });
            // Choosing a city applies the region filter and reloads from page 1. For example,
            // picking province "11" and then "全部城市" (id "0") sends city_id "11", the province's
            // own id.
            lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long arg) {
                    Type type1 = thirdTypes.get(position);
                    for (Type type:thirdTypes){
                        if (type1.getId().equals(type.getId())){
                            type.setChecked(true);
                        }else {
                            type.setChecked(false);
                        }
                    }
                    adapter3.notifyDataSetChanged();
                    city_id=thirdTypes.get(position).getId();
                    if ("0".equals(city_id)){
                        city_id=province_id;
                    }
                    dropDownMenu.setTabText(thirdTypes.get(position).getName());
                    dropDownMenu.closeMenu();
                    currentPage=1;
                    getList();
                }
            });
        }


        if (firstTypes.size()==0){
            int itemSpace= BaseUtil.dip2px(mContext, 15);
            View constractView = LayoutInflater.from(mContext).inflate(R.layout.two_status, null);
            listView1=(ListView)constractView.findViewById(R.id.listView1);
            listView1.setDividerHeight(0);
            adapter1 = new MenuListAdapter(mContext,firstTypes);
            listView1.setAdapter(adapter1);
            popupViews.add(constractView);
            // Marks the chosen status row as checked, shows its name on the tab and reloads page 1
            // with status set to its id: "0" all, "1" publishing, "2" deal done, "3" ended.
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long arg) {
					Type type1 = firstTypes.get(position);
				    for (Type type:firstTypes){
                        if (type1.getId().equals(type.getId())){
                            type.setChecked(true);
                        }else {
                            type.setChecked(false);
                        }
                    }
    				adapter1.notifyDataSetChanged();
                    dropDownMenu.setTabText(firstTypes.get(position).getName());
                    dropDownMenu.closeMenu();
					status=firstTypes.get(position).getId();
					currentPage=1;
					getList();

				}
			});
        }

		dropDownMenu.setBottom(false);
		// Pairs each header with the popup view at the same position.
		dropDownMenu.setDropDownMenu(headers, popupViews);

	}
	
	
	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		// 数据返回之后 （不管成功失败都调用）
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();

        // Runs after both success and failure, so the progress bar is hidden and the list is shown
        // after the first response, whatever its outcome.
        switch (information) {
            case PROJECT_LISTS:

                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult baseResult) {

        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();

        switch (information) {
            case PROJECT_LISTS:
                // The page is read back from the request's own params rather than from
                // currentPage, so each response is handled by the page it actually asked for.
                String page =task.getParams().get("page");

                ArrayList<Project> projects=(ArrayList<Project>) baseResult.getObjects();
                // First page: replace the list. Load-more stays enabled only when the page came
                // back full; with sys_pagesize 20, 20 rows keep it on and 15 rows turn it off.
                if ("1".equals(page)){
                    layout.finishRefresh();
                    this.projects.clear();
                    this.projects.addAll(projects);
                    int sys_pagesize = application.getSysInitInfo().getSys_pagesize();
                    if (projects.size() < sys_pagesize) {
                        layout.setEnableLoadMore(false);
                    }else {
                        layout.setEnableLoadMore(true);
                    }
                    freshData();

                }else {
                    // Later page: append the rows; an empty page means there is no more data, so
                    // load-more is switched off.
                    layout.finishLoadMore();
                    if (projects.size()>0){
                        this.projects.addAll(projects);
                        freshData();
                    }else {
                        layout.setEnableLoadMore(false);
                    }


                }

                break;
			case COMMON_AREA:
                this.firstTypes.clear();
                firstTypes.add(new Type("0","全部地区"));
                firstTypes.addAll(baseResult.getObjects());
				adapter1.notifyDataSetChanged();
				break;
			case COMMON_DISTRICT:
				String parentid =task.getParams().get("parentid");
				// Stores the province tree both here and in the application cache, then rebuilds
				// the province column.
				this.allBeans.clear();
				this.allBeans.addAll(baseResult.getObjects());
				BaseApplication.getInstance().setAllBeans(this.allBeans);
                setSecondData();
				break;
        }
	}

    /**
     * Rebuilds the province column: an "all provinces" row with id "0" comes first, then one row
     * per province using its short name.
     */
    private void setSecondData() {
        secondTypes.clear();
        secondTypes.add(new Type("0","全部省份"));
        for (ProvinceBean bean:allBeans){
            secondTypes.add(new Type(bean.getId(),bean.getShortname()));
        }
        adapter2.notifyDataSetChanged();
    }

    /**
     * Rebuilds the city column from provinceBean in the same way, with an "all cities" row (id
     * "0") first; provinceBean must be non-null here.
     */
    private void setThirdData() {
        thirdTypes.clear();
        thirdTypes.add(new Type("0","全部城市"));
        for (CityBean bean:provinceBean.getCity()){
            thirdTypes.add(new Type(bean.getId(),bean.getShortname()));
        }
        adapter3.notifyDataSetChanged();
    }

    private void districtList() {
        getNetWorker().commonDistrict("0","-1");	}

    /**
     * Creates the list adapter on first use and binds it to listview; after that it reuses the
     * adapter, passes it the current keyword and redraws. Both paths set the "暂无任何项目" (no projects
     * yet) text and image, so an empty list shows that placeholder.
     */
    private void freshData() {
        if(adapter == null) {
            adapter = new ProjectListsAdapter(mContext,projects,keyword);
            adapter.setEmptyString("暂无任何项目");
            adapter.setDrawableTop(R.drawable.img_no_search);
            listview.setAdapter(adapter);
        } else {
            adapter.setKeyword(keyword);
            adapter.setEmptyString("暂无任何项目");
            adapter.setDrawableTop(R.drawable.img_no_search);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();

        switch (information) {

            // A failed first page closes the refresh as failed and still redraws. A failed later
            // page steps currentPage back only if it still equals that page: page 3 failing while
            // currentPage is 3 leaves 2, so the next load-more asks for 3 again. If a refresh has
            // already reset it to 1, it is left alone.
            case PROJECT_LISTS:
                String page =task.getParams().get("page");
                if ("1".equals(page)){
                    layout.finishRefresh(false);
                    freshData();
                }else {
                    layout.finishLoadMore(false);
                    if (currentPage.toString().equals(page)){
                        currentPage--;
                    }

                }

                break;



        }
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();

        switch (information) {

            // Handles a request that returned no usable data exactly as callBackForServerFailed
            // does.
            case PROJECT_LISTS:
                String page =task.getParams().get("page");
                if ("1".equals(page)){
                    layout.finishRefresh(false);
                    freshData();
                }else {
                    layout.finishLoadMore(false);
                    if (currentPage.toString().equals(page)){
                        currentPage--;
                    }

                }

                break;



        }
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		// 数据返回之前（数据返回之前调用）
	}

	@Override
	protected void findView() {
		titleLeft=(ImageButton) findViewById(R.id.button_title_left);
		iv_search = (ImageView) this.findViewById(R.id.iv_search);
		et_search  = (EditText) this.findViewById(R.id. et_search);
        layout =(SmartRefreshLayout) this.findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		listview = (ListView) this.findViewById(R.id.listview);
		fl_search= (RelativeLayout) this.findViewById(R.id.fl_search);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
	}

	@Override
	protected void getExras() {
		// getStringExtra returns null when the extra is absent, and that null is then sent as
		// type_id.
		type_id=mIntent.getStringExtra("type_id");
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The trimmed box text becomes the keyword and the list restarts at page 1; an empty box
		// clears the keyword filter.
		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyword=et_search.getText().toString().trim();
				currentPage=1;
				getList();
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter searches on key release only, after hiding the keyboard. Returning true
                // for both press and release consumes the key, so the EditText's own Enter
                // handling never runs.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 先隐藏键盘
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ((InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        keyword=et_search.getText().toString().trim();
                        currentPage=1;
                        getList();
                    }
                    return true;
                }
                return false;
            }
        });

        // Pull-to-refresh reloads page 1 with the current filters.
        layout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage=1;
                getList();
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; if the request fails, the failure
                // callbacks step it back.
                currentPage++;
                getList();
            }
        });
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Search or go: keyword is set from the untrimmed text. If ThreeBaseUtil.isNull accepts
		// that text, the action is consumed without a request, although keyword has already
		// changed.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
			keyword = v.getText().toString();

			if (ThreeBaseUtil.isNull(keyword)){
				return true;
			}
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            currentPage=1;
            getList();
			return true;
		}
		return false;
	}


    /**
     * Sends every filter and the page number; the token is empty when no user is signed in.
     */
    private void getList() {
        String token="";
        if (user!=null){
            token=user.getToken();
        }
        getNetWorker().projectLists(token,type_id,province_id,city_id,status,keyword,currentPage.toString());
    }

}
