/*
 * Shows a paged list of company news items for the current user inside a pull-to-refresh layout.
 * getList sends a request for currentPage with the user's token. The refresh listener resets
 * currentPage to 1, and the load-more listener increments it, before each calls getList. Results
 * come back through the BaseFragment network callbacks, which read the requested page from the
 * task parameters: page "1" replaces the news list, later pages append to it, and failures roll
 * currentPage back. freshData then binds or refreshes the adapter over the shared news list.
 */
package com.aldanix.hjs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.QyDtAdapter;
import com.aldanix.hjs.model.CompanyNews;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class QyDtFragment extends BaseFragment implements View.OnClickListener{
    private SmartRefreshLayout layout;
    private ListView listview;
    /**
     * Backing list for the adapter; it is cleared on a page-1 success and appended to on later
     * pages, and is never replaced with a new instance.
     */
    private ArrayList<CompanyNews> news = new ArrayList<>();
    private QyDtAdapter adapter;
    /**
     * Next page to request, counting from 1. It is sent as its decimal string, which the callbacks
     * compare against "1" and against the page that failed.
     */
    private Integer currentPage = 1;
    private ProgressBar progressBar;
    private User user;
    private View header;
    private Banner banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zx);
        // Read before getList runs, because getList dereferences user for its token; a null
        // current user would throw a NullPointerException there.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    private void getList(){
        getNetWorker().userFavorCompanyNews(user.getToken(),currentPage.toString());
    }

    public static QyDtFragment newInstance(String name){
        QyDtFragment mFragment = new QyDtFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype",name);
        mFragment.setArguments(bundle);
        return mFragment;
    }


    @Override
    protected void findView() {
        header = getActivity().getLayoutInflater().inflate(R.layout.header_zx,null,false);
        banner = header.findViewById(R.id.banner);
        layout = findViewById(R.id.refreshLoadmoreLayout);
        listview = findViewById(R.id.listview);
        progressBar = findViewById(R.id.progressbar);
        listview.setDividerHeight(BaseUtil.dip2px(getActivity(),5));
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }


    @Override
    protected void setListener() {
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1, and the page-1 success branch
                // clears the list before refilling it.
                currentPage = 1;
                getList();
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request is sent; if the request fails, the failure callbacks
                // step it back so the same page is requested again.
                currentPage++;
                getList();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask mTask) {
        BaseHttpInformation information = (BaseHttpInformation)mTask.getHttpInformation();
        switch (information){
            case USER_FAVOR_COMPANY_NEWS:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask mTask) {
        BaseHttpInformation information = (BaseHttpInformation)mTask.getHttpInformation();
        switch (information){
            case USER_FAVOR_COMPANY_NEWS:
                // Swaps the initial progress bar for the refresh layout once this request's data
                // has come back.
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask mTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation)mTask.getHttpInformation();
        switch (information){
            case USER_FAVOR_COMPANY_NEWS:
                // The page string that was sent with this request, so each response is handled by
                // the page it asked for rather than by the current value of currentPage.
                String page = mTask.getParams().get("page");
                ArrayList<CompanyNews> result1 = (ArrayList<CompanyNews>)result.getObjects();
                if("1".equals(page)){//第一页
                    layout.finishRefresh();
                    news.clear();
                    news.addAll(result1);
                    int pageSize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    // A short first page means there is no more data. For example, with a page
                    // size of 10, a result of 7 items disables load-more, while a result of 10
                    // keeps it on.
                    if(result1.size() < pageSize){
                        layout.setEnableLoadMore(false);
                    }else{
                        layout.setEnableLoadMore(true);
                    }

                    freshData();
                }else{
                    layout.finishLoadMore();
                    // An empty later page marks the end of the data, so load-more is switched off
                    // instead of appending.
                    if(result1.size() > 0){
                        news.addAll(result1);
                        int lastVisiblePosition = listview.getFirstVisiblePosition();
                        freshData();
                    }else{
                        layout.setEnableLoadMore(false);
                    }
                }
                break;
        }
    }

    private void freshData(){
        // The adapter is created on the first call and bound to news; later calls only set the
        // text and notify that news has changed.
        if(adapter == null){
            adapter = new QyDtAdapter(getContext(),news);
            adapter.setEmptyString("暂无收藏信息");
            listview.setAdapter(adapter);
        }else{
            adapter.setEmptyString("暂无收藏信息");
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask mTask, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation)mTask.getHttpInformation();
        switch (information){
            case USER_FAVOR_COMPANY_NEWS:
                String page = mTask.getParams().get("page");
                // A failed first page still calls freshData, so the list gets an adapter and its
                // empty text even without data.
                if("1".equals(page)){
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    // Rolls back only when currentPage still equals the failed page, so a refresh
                    // that reset it to 1 in the meantime is left alone. For example, if page 3
                    // fails while currentPage is 3, it becomes 2 and the next load-more requests 3
                    // again.
                    if(currentPage.toString().equals(page)) currentPage--;
                    layout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask mTask, int flag) {
        BaseHttpInformation information = (BaseHttpInformation)mTask.getHttpInformation();
        String page;
        switch (information){
            case USER_FAVOR_COMPANY_NEWS:
                page = mTask.getParams().get("page");
                // Handled the same way as the server-reported failure above, keyed on the page
                // string sent with the request.
                if("1".equals(page)){
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    if(currentPage.toString().equals(page)) currentPage--;
                    layout.finishLoadMore(false);
                }
                break;
        }
    }
}
