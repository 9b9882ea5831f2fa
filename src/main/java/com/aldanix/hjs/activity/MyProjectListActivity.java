/*
 * Lists the projects the current user follows, loaded page by page into a ListView inside a
 * SmartRefreshLayout. onCreate asks the network worker for the first page, and pull-to-refresh and
 * load-more both go through getList after adjusting currentPage. The response callbacks read the
 * page from the request's parameters: page 1 replaces the projects list and later pages append to
 * it. freshData then pushes the list to the adapter. A failed later page rolls currentPage back,
 * so the next load-more asks for the same page again.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.ProjectListsAdapter;
import com.aldanix.hjs.model.Project;
import com.aldanix.hjs.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/**
 * 我关注的项目
 */
public class MyProjectListActivity extends BaseActivity {


    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private LinearLayout ll_line;
    private ProgressBar progressBar;
    private SmartRefreshLayout layout;
    private ListView listview;
    private User user;
    private ArrayList<Project> projects = new ArrayList<>();
    private ProjectListsAdapter adapter;
    /**
     * Next page to request, counted from 1 and sent as its decimal string.
     */
    private Integer currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_project_list);
        // The user is fetched before getList runs, since getList reads its token.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // Starts the first-page load; callAfterDataBack later swaps the progress bar for the list.
        getList();
    }

    private void getList() {
        getNetWorker().projectFavorList(user.getToken(), currentPage.toString());
    }

    /**
     * Creates the adapter on the first call only, so the empty text and image are in place even
     * when the first load fails. Later calls reuse it and call notifyDataSetChanged after projects
     * has been changed in place.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new ProjectListsAdapter(mContext, projects, "");
            adapter.setEmptyString("您尚未关注任何项目");
            adapter.setDrawableTop(R.drawable.img_no_empty);
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("您尚未关注任何项目");
            adapter.setDrawableTop(R.drawable.img_no_empty);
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
            // Reveals the refresh layout and removes the progress bar once the favorites request
            // comes back.
            case PROJECT_FAVOR_LIST:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case PROJECT_FAVOR_LIST:
                // Uses the page the request was sent with, not currentPage, so the branch matches
                // this response even if currentPage has moved on since.
                String page = task.getParams().get("page");
                @SuppressWarnings("unchecked")
                ArrayList<Project> list = result.getObjects();
                // First page: end the refresh and replace the list rather than append to it.
                if ("1".equals(page)) {
                    layout.finishRefresh();
                    projects.clear();
                    projects.addAll(list);
                    // A short first page means there is nothing more to fetch: with a page size of
                    // 10, 7 results disable load-more and 10 results keep it on.
                    int pageSize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    if (list.size() < pageSize) {
                        layout.setEnableLoadMore(false);
                    } else {
                        layout.setEnableLoadMore(true);
                    }
                    freshData();
                } else {
                    // Later page: a non-empty result is appended, while an empty one disables
                    // load-more and leaves the list and adapter untouched.
                    layout.finishLoadMore();
                    if (list.size() > 0) {
                        projects.addAll(list);
                        freshData();
                    } else {
                        layout.setEnableLoadMore(false);
                    }
                }
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case PROJECT_FAVOR_LIST:
                String page = task.getParams().get("page");
                // A failed refresh keeps the current items but still calls freshData, so the
                // adapter and its empty message exist.
                if ("1".equals(page)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    layout.finishLoadMore(false);
                    // Undoes the increment made by onLoadMore: a failed page "3" sets currentPage
                    // to 2, so the next load-more asks for page 3 again.
                    currentPage = Integer.parseInt(page) - 1;
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int erro) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            case PROJECT_FAVOR_LIST:
                // Same handling as a server-reported failure, for a request that got no usable
                // data.
                String page = task.getParams().get("page");
                if ("1".equals(page)) {
                    layout.finishRefresh(false);
                    freshData();
                } else {
                    layout.finishLoadMore(false);
                    currentPage = Integer.parseInt(page) - 1;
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
        listview = (ListView) findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);

        ll_line = (LinearLayout) findViewById(R.id.ll_line);
        ll_line.setVisibility(View.GONE);

    }

    @Override
    protected void getExras() {


    }

    @Override
    protected void setListener() {
        titleText.setText("我关注的项目");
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
                // Going back to page 1 makes the success handler replace the list instead of
                // appending to it.
                currentPage = 1;
                getList();
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request is sent; the failure callbacks undo this if the
                // page fails.
                currentPage++;
                getList();
            }
        });
    }


}
