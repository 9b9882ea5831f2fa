/*
 * Shows the logged-in user's favourited news in a pull-to-refresh list that loads one page at a
 * time. The refresh and load-more listeners move currentPage and send userFavorNews. The success
 * and failure callbacks read the page number back from the request parameters to decide whether to
 * replace or append to the shared news list. freshData then pushes that list into a single lazily
 * built ZxAdapter.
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
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.ZxAdapter;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class ZxFavorFragment extends BaseFragment implements View.OnClickListener{
    private SmartRefreshLayout layout;

    private ListView listview;
    private ZxAdapter adapter;
    private ProgressBar progressBar;
    private User user;

    private ArrayList<News> news = new ArrayList<>();

    /**
     * Page of the latest request. Refresh resets it to 1 and load-more advances it. A failed later
     * page steps it back, so the next load-more asks for the same page again.
     */
    private Integer currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.fragment_zx);

        user= BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // The first page loads as soon as the fragment is created. getList reads the user's token,
        // so a logged-in user is required.
        getList(currentPage.toString());
    }

    private void getList(String page){
        //新闻列表获取
        getNetWorker().userFavorNews(user.getToken(), page);
    }

    public static ZxFavorFragment newInstance(String typeId){
        ZxFavorFragment zxfragment=new ZxFavorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", typeId);
        zxfragment.setArguments(bundle);
        return zxfragment;
    }


    @Override
    protected void findView() {
        layout= (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (ListView) findViewById(R.id.listview);
        progressBar= (ProgressBar) findViewById(R.id.progressbar);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void setListener() {

        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currentPage = 1;
                getList(currentPage.toString());
            }
        });

        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                currentPage++;
                getList(currentPage.toString());
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
            // On a favourites request, the progress bar gives way to the refresh layout.
            case USER_FAVOR_NEWS:
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
            case USER_FAVOR_NEWS:
                //新闻列表获取成功
                String k=task.getParams().get("page");

                ArrayList<News> tmpNews=result.getObjects();

                if("1".equals(k))
                {
                    layout.finishRefresh();
                    news.clear();
                    news.addAll(tmpNews);

                    int pagesize= BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();

                    // A short first page means there is nothing more to load. With a page size of
                    // 10, 7 items turn load-more off, while 10 items keep it on.
                    if(tmpNews.size()<pagesize)
                    {
                        layout.setEnableLoadMore(false);
                    }else{
                        layout.setEnableLoadMore(true);
                    }
                    freshData();
                }else {
                    layout.finishLoadMore();
                    // An empty later page turns load-more off and leaves the items already shown
                    // untouched.
                    if(tmpNews.size()>0)
                    {
                        news.addAll(tmpNews);
                        listview.getFirstVisiblePosition();
                        freshData();
                    } else {
                        layout.setEnableLoadMore(false);
                    }
                }
                break;
        }
    }

    /**
     * The adapter is built once on the news list itself, so later clears and appends only need
     * notifyDataSetChanged. The empty text is set on both paths.
     */
    private void freshData(){
        if(adapter==null){
            adapter= new ZxAdapter(getActivity(),news,"","","1");
            adapter.setEmptyString("没有相关信息");
            listview.setAdapter(adapter);
        }else{
            adapter.setEmptyString("没有相关信息");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
            case USER_FAVOR_NEWS:
                String k=task.getParams().get("page");
                if("1".equals(k))
                {
                    // A failed first page still calls freshData so that the adapter exists and can
                    // show its empty text. The list is not cleared, so earlier items stay.
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    layout.finishLoadMore(false);
                    // Undoing the increment makes the next load-more retry the failed page instead
                    // of skipping it.
                    currentPage--;
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation httpI=(BaseHttpInformation) task.getHttpInformation();
        switch (httpI){
            case USER_FAVOR_NEWS:
                String k=task.getParams().get("page");
                if("1".equals(k))
                {
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    layout.finishLoadMore(false);
                    currentPage--;
                }
                break;
        }
    }
}
