/*
 * Shows a paged, pull-to-refresh list of documents under the parent id passed in the intent,
 * fetched from one of two list endpoints chosen by keytype. onCreate sends the first request, and
 * the refresh and load-more listeners reset or advance currentPage before calling getList again.
 * The network callbacks read the "page" parameter of the finished request to decide whether to
 * replace or append to items. freshData then pushes items to the adapter. A failed load-more rolls
 * currentPage back, so the next pull asks for the same page again.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.ProjectFileAdapter;
import com.aldanix.hjs.model.DataFile;
import com.aldanix.hjs.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class ProjectFileListActivity extends BaseActivity {
    /**从上一个页面过来时携带的参数参数*/
    private String keytype;//1文档列表，其他是企业文档
    private String project_id;//两个不同地方过来的此字段都是文档所属的父级id
    /**ui组件*/
    private TextView titleText;
    private ImageButton titleLeft;
    private ImageButton titleRight;
    private SmartRefreshLayout layout;
    private ProgressBar progressBar;
    private ListView listview;
    /**数据部分*/
    private User user;
    private ArrayList<DataFile> items = new ArrayList<>();
    private ProjectFileAdapter adapter;
    /**
     * Page number of the latest request, sent as a string, where 1 means a refresh; it is
     * decremented when a later page fails but left as is when page 1 fails.
     */
    private Integer currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_project_file_list);
        // The current user's token is sent with every list request, so it is read before the first
        // getList call.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // Called last, after the base onCreate, so the first page request goes out once the
        // activity has been set up.
        getList();
    }

    /**加载列表*/
    private void getList(){
        // Only the exact string "1" selects the project document endpoint; null or any other
        // keytype goes to the company document endpoint. Both receive the same token, parent id
        // and page.
        if("1".equals(keytype)){
            getNetWorker().projectFileLists(user.getToken(), project_id, currentPage + "");
        }else{
            getNetWorker().coopeCompanyFileLists(user.getToken(), project_id, currentPage + "");
        }
    }
    /**刷新列表显示*/
    private void freshData(){
        // The adapter is built once around the same items list, so later changes to items only
        // need notifyDataSetChanged; the empty text and image are set on both branches.
        if(adapter == null){
            adapter = new ProjectFileAdapter(mContext, items);
            adapter.setDrawableTop(R.drawable.img_no_sjk);
            adapter.setEmptyString("暂无相关文档信息");
            listview.setAdapter(adapter);
        }else{
            adapter.setEmptyString("暂无相关文档信息");
            adapter.setDrawableTop(R.drawable.img_no_sjk);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation identify = (BaseHttpInformation) netTask.getHttpInformation();
        switch (identify) {
            default:
                break;
        }
    }
    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation identify = (BaseHttpInformation) netTask.getHttpInformation();
        switch (identify) {
            // Both list requests share this handling: the initial progress bar is hidden and the
            // refreshable list is shown.
            case PROJECT_FILE_LISTS:
            case COOPE_COMPANY_FILE_LISTS:
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }
    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation identify = (BaseHttpInformation) netTask.getHttpInformation();
        switch (identify) {
            case PROJECT_FILE_LISTS:
            case COOPE_COMPANY_FILE_LISTS:
                {
                    // The page is taken from the finished task's own parameters rather than from
                    // currentPage, so each response is handled according to the page it asked for.
                    String _page = netTask.getParams().get("page");
                    ArrayList<DataFile> _temp = (ArrayList<DataFile>) result.getObjects();
                    if("1".equals(_page)){//刷新
                        layout.finishRefresh();
                        items.clear();
                        items.addAll(_temp);
                        int _pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                        // A first page shorter than the system page size means there is nothing
                        // more to load. For example, with a page size of 10, a first page of 7
                        // items disables load-more, while 10 items keeps it enabled.
                        if(_temp.size() < _pagesize){
                            layout.setEnableLoadMore(false);
                        }else{
                            layout.setEnableLoadMore(true);
                        }
                        freshData();
                    }else{//加载更多
                        layout.finishLoadMore();
                        // An empty later page marks the end of the list and turns load-more off; a
                        // non-empty one is appended, even if it is shorter than the page size.
                        if(_temp.size() > 0){
                            items.addAll(_temp);
                            freshData();
                        }else{
                            layout.setEnableLoadMore(false);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {
        BaseHttpInformation identify = (BaseHttpInformation) netTask.getHttpInformation();
        switch (identify) {
            case PROJECT_FILE_LISTS:
            case COOPE_COMPANY_FILE_LISTS:
                {
                    String _page = netTask.getParams().get("page");
                    if("1".equals(_page)){//刷新
                        // On a failed refresh items are left unchanged, and freshData still runs
                        // so the adapter exists and can show its empty text when nothing was ever
                        // loaded.
                        layout.finishRefresh(false);//传入false表示刷新失败
                        freshData();
                    }else{//加载更多
                        // Undoes the increment made by onLoadMore: if page 3 fails, currentPage
                        // returns to 2 and the next pull asks for page 3 again.
                        currentPage--;
                        layout.finishLoadMore(false);//传入false表示加载失败
                    }
                }
                break;

            default:
                break;
        }
    }
    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int errorCode) {
        BaseHttpInformation identify = (BaseHttpInformation) netTask.getHttpInformation();
        switch (identify) {
            case PROJECT_FILE_LISTS:
            case COOPE_COMPANY_FILE_LISTS:
                {
                    // Network-level failures get the same page-dependent handling as failures
                    // reported by the server.
                    String _page = netTask.getParams().get("page");
                    if("1".equals(_page)){//刷新
                        layout.finishRefresh(false);//传入false表示刷新失败
                        freshData();
                    }else{//加载更多
                        currentPage--;
                        layout.finishLoadMore(false);//传入false表示加载失败
                    }
                }
                break;

            default:
                break;
        }
    }
    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (ImageButton) findViewById(R.id.button_title_right);
        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);//快速滑动条
    }
    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        project_id = mIntent.getStringExtra("project_id");
    }
    @Override
    protected void setListener() {
        // Uses the same keytype test as getList, so the title always matches the endpoint being
        // queried.
        if("1".equals(keytype)){
            titleText.setText("项目文档");
        }else{
            titleText.setText("企业详情");
        }
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, which makes the success handler clear and
                // replace items.
                currentPage = 1;
                getList();
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request is sent; both failure handlers decrement it again.
                currentPage ++;
                getList();
            }
        });
    }
}
