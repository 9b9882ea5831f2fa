/*
 * Shows a paged list of the companies the current user follows, inside a pull-to-refresh /
 * load-more layout. Each request carries the page number in `currentPage`, and every result
 * handler reads the `page` parameter back from the task to tell a refresh (page "1") from a
 * load-more. A page-1 result replaces `companies`, and a later page appends to it. `freshData`
 * then pushes the shared list into a `CompanyAdapter` created on first use. Failed load-more
 * requests roll `currentPage` back so the next attempt asks for the same page again.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import java.util.ArrayList;

public class UserFavorActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private RefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    private ListView listview;
    private User user;
    private CompanyAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; handlers change it in place and then call
     * freshData so the adapter redraws.
     */
    private ArrayList<Company> companies = new ArrayList<>();
    private TextView tv_divider;
    /**
     * Page to request next: reset to 1 by a refresh, incremented before a load-more, and
     * decremented again when that load-more fails.
     */
    private Integer currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the user fetched before super.onCreate, and the first page is
        // requested only after it, because getList reads the user's token.
        super.setContentView(R.layout.activity_buy_list);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    private void getList() {
        // The page travels as a string, so the callbacks compare it against "1" and against
        // currentPage.toString() rather than as numbers.
        getNetWorker().userFavorCompany(user.getToken(), currentPage.toString());
    }

    private void freshData() {
        // The adapter is built once on the first result; later calls only refresh it, and it shows
        // its empty-state text and image when the list is empty.
        if (adapter == null) {
            adapter = new CompanyAdapter(mContext, companies, "", "");
            adapter.setEmptyString("您尚未关注任何企业");
            adapter.setDrawableTop(R.drawable.img_no_empty);
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("您尚未关注任何企业");
            adapter.setDrawableTop(R.drawable.img_no_empty);
            adapter.notifyDataSetChanged();
        }
        // The divider is visible only while at least one company is listed.
        if(companies.size()>0){
            tv_divider.setVisibility(View.VISIBLE);
        } else {
            tv_divider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_FAVOR_COMPANY:

                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_FAVOR_COMPANY:
                // Runs after every response for this request, success or not, so the spinner gives
                // way to the list even when loading fails.
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_FAVOR_COMPANY:
                String page = task.getParams().get("page");
                ArrayList<Company> objects = (ArrayList<Company>) result.getObjects();

                // Page "1" means a refresh or the initial load, so the list is replaced rather
                // than extended.
                if ("1".equals(page)) {
                    layout.refreshSuccess();
                    companies.clear();
                    companies.addAll(objects);

                    int sys_pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    // A short first page means there is nothing more to load: with a system page
                    // size of 10, a reply of 7 disables load-more, while a reply of 10 enables it.
                    if (objects.size() < sys_pagesize) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }

                    freshData();
                } else {
                    // For later pages only an empty reply turns load-more off; a non-empty short
                    // page leaves it on until a following request returns nothing.
                    layout.loadmoreSuccess();
                    if (objects.size() > 0) {
                        companies.addAll(objects);
                        int position = listview.getFirstVisiblePosition();
                        freshData();
                    } else {
                        layout.setLoadmoreable(false);
                    }
                }

                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_FAVOR_COMPANY:
                String page = task.getParams().get("page");
                if ("1".equals(page)) {
                    // A failed first load still calls freshData, so the adapter exists and shows
                    // its empty state instead of a blank list.
                    layout.refreshFailed();
                    freshData();
                } else {
                    // Rolls back only if no newer request has changed currentPage: with
                    // currentPage 3 and page "3" failing, it drops to 2 so the next load-more asks
                    // for page 3 again; after a refresh reset it to 1, the stale failure leaves it
                    // alone.
                    if (currentPage.toString().equals(page)) currentPage--;
                    layout.loadmoreFailed();
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
        BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case USER_FAVOR_COMPANY:
                String page = task.getParams().get("page");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                    freshData();
                } else {
                    // Same handling as a server-reported failure, applied when the request itself
                    // could not get data back.
                    if (currentPage.toString().equals(page)) currentPage--;
                    layout.loadmoreFailed();
                }
                break;
        }
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        tv_divider = findViewById(R.id.tv_divider);
        layout = findViewById(R.id.refreshLoadmoreLayout);
        progressBar = findViewById(R.id.progressbar);
        listview = findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void setListener() {
        titleText.setText("我关注的企业");
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {

            public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
                // A refresh always restarts from the first page, whose success handler then clears
                // the old rows.
                currentPage = 1;
                getList();
            }

            public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {
                // The page is advanced before the request is sent; the failure handlers undo this
                // step.
                currentPage++;
                getList();
            }
        });
        // Load-more starts disabled; the first page-1 result decides whether it is turned on.
        layout.setLoadmoreable(false);
    }
}
