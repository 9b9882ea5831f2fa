/*
 * Shows clubs in a GridView inside a SmartRefreshLayout, drawn from one of two requests chosen by
 * the keytype intent extra. With keytype "1", getList calls clubLists with the current page, and
 * results are paged: page 1 replaces clubs and later pages append. Otherwise it calls userClub
 * with only the token, and each response replaces the whole list. setListener sets the title by
 * keytype and wires refresh and load-more to getList. It also starts with load-more off, so only a
 * full first page of the paged request turns it on.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.ProjectAdapter;
import com.aldanix.hjs.model.Club;
import com.aldanix.hjs.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/**
 * 我的俱乐部
 */
public class MyprojectActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private ProgressBar progressBar;
    private SmartRefreshLayout layout;
    private GridView gridlist;
    private ProjectAdapter adapter;
    private User user;

    // 1 为企业俱乐部，其他为我的俱乐部
    private String keytype;

    private ArrayList<Club> clubs = new ArrayList<>();
    /**
     * Next page for clubLists; the userClub request does not send it.
     */
    private Integer currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_project);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // getList branches on keytype, so keytype has to be set by the time this call runs.
        getList();
    }

    private void getList() {
        // A missing user sends an empty token instead of failing on null.
        String token = null == user ? "" : user.getToken();
        if ("1".equals(keytype)) {
            getNetWorker().clubLists(token, currentPage.toString());
        } else {
            getNetWorker().userClub(token);
        }
    }

    /**
     * Builds the adapter once, so the empty message shows even when the first page fails. Later
     * calls only notify the existing adapter after clubs has been changed in place.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new ProjectAdapter(mContext, clubs);
            adapter.setEmptyString("暂无相关俱乐部信息");
            gridlist.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无相关俱乐部信息");
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            // Both requests share the same completion step: the refresh layout appears and the
            // progress bar goes away.
            case USER_CLUB:
            case CLUB_LISTS:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            // Unpaged: the whole response replaces clubs each time.
            case USER_CLUB:
                layout.finishRefresh();
                clubs.clear();
                clubs.addAll(result.getObjects());
                freshData();
                break;
            case CLUB_LISTS:
                // Uses the request's own page parameter, so the branch fits this response even if
                // currentPage has changed since.
                String page = task.getParams().get("page");
                @SuppressWarnings("unchecked")
                ArrayList<Club> list = result.getObjects();
                if ("1".equals(page)) {
                    layout.finishRefresh();
                    clubs.clear();
                    clubs.addAll(list);
                    // With a page size of 10, a first page of 7 clubs disables load-more and one
                    // of 10 leaves it on.
                    int pageSize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    if (list.size() < pageSize) {
                        layout.setEnableLoadMore(false);
                    } else {
                        layout.setEnableLoadMore(true);
                    }
                } else {
                    layout.finishLoadMore();
                    if (list.size() > 0) {
                        clubs.addAll(list);
                    } else {
                        layout.setEnableLoadMore(false);
                    }
                }
                // Runs after both branches, including the empty-page case where the list did not
                // change.
                freshData();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case USER_CLUB:
                // Only ends the refresh; clubs and the grid stay as they were, and freshData is
                // not called.
                layout.finishRefresh(false);
                break;
            case CLUB_LISTS:
                String page = task.getParams().get("page");
                if ("1".equals(page)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    // Undoes the increment from onLoadMore, so after a failed page 3 the next
                    // load-more asks for page 3 again.
                    currentPage--;
                    layout.finishLoadMore(false);
                }
                break;

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int erro) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case USER_CLUB:
                layout.finishRefresh(false);
                break;
            // Same handling as a server-reported failure, for a request that got no usable data.
            case CLUB_LISTS:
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
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);

        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        gridlist = (GridView) findViewById(R.id.gridlist);

    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");

    }

    @Override
    protected void setListener() {
        if ("1".equals(keytype)) {
            titleText.setText("企业俱乐部");
        } else {
            titleText.setText("我的俱乐部");
        }
        titleRight.setVisibility(View.INVISIBLE);

        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging so a clubLists response replaces the list; userClub does not use
                // the page.
                currentPage = 1;
                getList();
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before sending; the failure callbacks decrement it if the page
                // fails.
                currentPage++;
                getList();
            }
        });
        // Load-more starts off. Only a first clubLists page at least as long as the system page
        // size turns it on, and the userClub path never does.
        layout.setEnableLoadMore(false);

    }


}
