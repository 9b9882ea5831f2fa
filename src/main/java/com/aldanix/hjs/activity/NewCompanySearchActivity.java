package com.aldanix.hjs.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.CompanyAdapter;
import com.aldanix.hjs.adapter.SearchHotAdapter;
import com.aldanix.hjs.db.HistoryDBHelper;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.NoScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;

/**
 * 企业搜索(广场)
 */
public class NewCompanySearchActivity extends BaseActivity {

    private ImageButton titleLeft;
    private EditText et_search;
    private ImageView iv_search;
    private LinearLayout ll_no_search;
    private TextView tv_delete;
    private NoScrollGridView gridview1;
    private FrameLayout fl_search;
    private SmartRefreshLayout layout;
    private ProgressBar progressbar;
    private ListView listview;

    private User user;
    private String keytype;
    private String keyword = "";
    private Integer currentPage = 1;
    private HistoryDBHelper helper;
    public ArrayList<String> search_strs;
    private SearchHotAdapter historyAdapter;
    private CompanyAdapter adapter;
    private ArrayList<Company> companies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_company_search);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        helper = HistoryDBHelper.get(mContext);
        getHistoryList();
        et_search.requestFocus();
    }

    private void getList() {
        String token = user == null ? "" : user.getToken();
        getNetWorker().companyLists(token, "0", "0", keyword, currentPage.toString());
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_LISTS:
                progressbar.setVisibility(View.GONE);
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
            case COMPANY_LISTS:
                String page = task.getParams().get("page");
                ArrayList<Company> coms = result.getObjects();
                if ("1".equals(page)) {
                    layout.finishRefresh();
                    companies.clear();
                    companies.addAll(coms);
                    int pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    layout.setEnableLoadMore(coms.size() >= pagesize);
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
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_LISTS:
                if ("1".equals(task.getParams().get("page"))) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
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
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case COMPANY_LISTS:
                if ("1".equals(task.getParams().get("page"))) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    currentPage--;
                    layout.finishLoadMore(false);
                }
                break;
            default:
                break;
        }
    }

    private void freshData() {
        if (adapter == null) {
            adapter = new CompanyAdapter(mContext, companies, "0", keyword);
            adapter.setEmptyString("暂无满足条件公司");
            listview.setAdapter(adapter);
        } else {
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        ll_no_search = (LinearLayout) findViewById(R.id.ll_no_search);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        gridview1 = (NoScrollGridView) findViewById(R.id.gridview1);
        fl_search = (FrameLayout) findViewById(R.id.fl_search);
        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void setListener() {
        et_search.setHint("2".equals(keytype) ? "请输入企业名称" : "请输入关键字");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear_HistoryList();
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
        layout.setEnableLoadMore(false);
    }

    private void search() {
        String str = et_search.getText().toString().trim();
        if (isNull(str)) {
            ThreeToastUtil.showShortToast(mContext, "2".equals(keytype) ? "请输入企业名称" : "请输入关键字");
        } else {
            select_search_str(str);
        }
    }

    public void onItemClick(String str) {
        et_search.setText(str);
        et_search.setSelection(str.length());
        select_search_str(str);
    }

    private void select_search_str(String str) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        keyword = str;
        if (search_strs == null) {
            search_strs = new ArrayList<>();
        }
        if (!search_strs.contains(str)) {
            search_strs.add(0, str);
            helper.insert(str);
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
        ll_no_search.setVisibility(View.GONE);
        fl_search.setVisibility(View.VISIBLE);
        currentPage = 1;
        getList();
    }

    private void getHistoryList() {
        new LoadDBTask().execute();
    }

    private class LoadDBTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            search_strs = helper.select();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (search_strs == null) {
                search_strs = new ArrayList<>();
            }
            historyAdapter = new SearchHotAdapter(mContext, search_strs);
            historyAdapter.setEmptyString("暂无搜索历史");
            gridview1.setAdapter(historyAdapter);
            tv_delete.setVisibility(search_strs.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void Clear_HistoryList() {
        helper.clear();
        if (search_strs != null) {
            search_strs.clear();
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        tv_delete.setVisibility(View.INVISIBLE);
    }
}
