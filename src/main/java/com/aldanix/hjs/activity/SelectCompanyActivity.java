/*
 * Lets the user pick a company from a paged server list filtered by the text in the search box.
 * onCreate requests the first page; pull-to-refresh resets currentPage to 1 and load-more
 * increments it, and both go through getList. Replies arrive through the base class callbacks.
 * There the request's own "page" value, not currentPage, decides whether the reply replaces
 * companies or is appended. freshData binds one CompanyAdapter to that shared list, and setResult
 * hands a chosen company back to the caller.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class SelectCompanyActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private LinearLayout ll_line, create_cm;
    private EditText search;
    private TextView create_company;
    private SmartRefreshLayout layout;
    private ListView listview;
    /**
     * Changed in place and never reassigned, because the adapter built in freshData keeps this
     * same list.
     */
    private ArrayList<Company> companies = new ArrayList<Company>();
    private CompanyAdapter adapter;
    private FrameLayout nodata;
    private ProgressBar progressBar;
    /**
     * Page number sent with each request; starting at 1 makes the request in onCreate fetch the
     * first page.
     */
    private Integer currentPage = 1;

    private User user;

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        ll_line = (LinearLayout) findViewById(R.id.ll_line);
        create_cm = (LinearLayout) findViewById(R.id.create_cm);
        create_company = (TextView) findViewById(R.id.create_company);
        search = (EditText) findViewById(R.id.search);
        nodata = (FrameLayout) findViewById(R.id.nodata);
        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void getExras() {
    }

    private void getList() {
        // Sends the search box text and currentPage as a string; the callbacks below branch on the
        // request's "page" value.
        getNetWorker().userCompany(search.getText().toString(), currentPage.toString());
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            // Once a USER_COMPANY request has returned, the progress bar gives way to the list.
            case USER_COMPANY:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        String params = null;
        switch (info) {
            case USER_COMPANY:
                // The page is read from the request itself, so each reply is handled by the page
                // it asked for.
                params = task.getParams().get("page");
                ArrayList<Company> db = result.getObjects();
                // A first page replaces the list, and load-more stays on only if the page was
                // full. Example: with a system page size of 10, ten rows enable it and seven rows
                // disable it.
                if ("1".equals(params)) {
                    layout.finishRefresh();
                    companies.clear();
                    companies.addAll(db);
                    int sys_pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    if (db.size() < sys_pagesize) {
                        layout.setEnableLoadMore(false);
                    } else {
                        layout.setEnableLoadMore(true);
                    }
                    freshData();
                } else {
                    layout.finishLoadMore();
                    // A later page appends its rows; an empty page turns load-more off and leaves
                    // the list as it was.
                    if (db.size() > 0) {
                        companies.addAll(db);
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
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case USER_COMPANY:
                String params = task.getParams().get("page");
                // A failed first page closes the refresh as failed and still calls freshData, so
                // an adapter exists; the list keeps its earlier contents.
                if ("1".equals(params)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    layout.finishLoadMore(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int callbackTime) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case USER_COMPANY:
                String params = task.getParams().get("page");
                // Handled like a server-side failure: the refresh or load-more animation is closed
                // as failed.
                if ("1".equals(params)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    layout.finishLoadMore(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        titleText.setText("选择公司");
        titleRight.setVisibility(View.INVISIBLE);
        ll_line.setVisibility(View.GONE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The create-company row appears only when a KeyEvent accompanies the action, such
                // as a hardware Enter; returning false leaves the field's default handling in
                // place.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        nodata.setVisibility(View.GONE);
                        create_cm.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        create_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, whose reply replaces the whole list.
                currentPage = 1;
                getList();
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // currentPage is raised before the request, so getList asks for the next page.
                currentPage++;
                getList();
            }
        });
        // Load-more starts disabled and is turned on only by a full first page.
        layout.setEnableLoadMore(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_company);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    //刷新数据
    private void freshData() {
        // The adapter is created once around companies; later calls only notify it, which works
        // because the list is changed in place.
        if (adapter == null) {
            adapter = new CompanyAdapter(mContext, companies, "2", "");
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Overloads Activity.setResult: the company goes into mIntent, is returned with RESULT_OK, and
     * the screen closes.
     */
    public void setResult(Company company){
        mIntent.putExtra("company",company);
        setResult(RESULT_OK,mIntent);
        finish();
    }

}
