/*
 * Shows a paged news list for the type id given through the fragment arguments, with
 * pull-to-refresh, load-more and, for type "0", an image banner above the list. onCreate asks the
 * network worker for page 1 and, for type "0", the banner list. Replies arrive through the
 * callBack methods, which are told apart by the request's BaseHttpInformation. They rebuild or
 * extend the shared news list and keep currentPage in step with the last page that loaded.
 * freshData creates the adapter on its first call and only notifies it afterwards.
 */
package com.aldanix.hjs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseFragment;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.WebviewActivity;
import com.aldanix.hjs.activity.ZxDetailActivity;
import com.aldanix.hjs.adapter.ZxAdapter;
import com.aldanix.hjs.model.CommonBanner;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.banner.Banner;
import com.aldanix.hjs.view.banner.listener.OnBannerListener;
import com.aldanix.hjs.view.banner.loader.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.NewClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeWindowSize;

import java.util.ArrayList;

public class ZxFragment extends BaseFragment implements View.OnClickListener {

    private ListView listview;
    private SmartRefreshLayout layout;
    private ProgressBar progressBar;
    private View header;
    Banner banner;
    private ZxAdapter adapter;

    /**
     * freshData hands this list to the adapter and later only notifies it, so every change is made
     * in place on this same list.
     */
    private ArrayList<News> news = new ArrayList<>();
    private User user;
    /**
     * Page number of the last page requested; it is reset to 1 on refresh, raised before a
     * load-more request, and lowered again if that request fails.
     */
    private Integer currentPage = 1;
    /**
     * Holds the banners in the same order as the images shown, so a click position from the banner
     * indexes straight into this list.
     */
    private ArrayList<CommonBanner> banners = new ArrayList<>();
    private int width;
    private String type_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zx);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        width = ThreeWindowSize.getWidth(getActivity());
        // The banner gets a 2:1 shape, e.g. a 1080-pixel-wide screen gives a 540-pixel-high
        // banner; banner must already be set by findView when this runs.
        banner.getLayoutParams().height = width / 2;

        // The "type_id" key matches the one newInstance writes into the arguments.
        type_id = getArguments().getString("type_id");

        // The first page is always requested; the banner is requested only for type "0", the only
        // type whose list shows the header.
        getList(currentPage.toString());
        if ("0".equals(type_id)) {
            getNetWorker().commonBanner("1");
        }
    }

    private void getList(String page) {
        String token;
        // With no logged-in user an empty token is sent, so the list is still requested.
        if (user == null) {
            token = "";
        } else {
            token = user.getToken();

        }
        getNetWorker().newsList(token, type_id, "", page);


    }

    public static ZxFragment newInstance(String type_id) {

        ZxFragment fragment = new ZxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void findView() {
        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (ListView) findViewById(R.id.listview);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // The header is only inflated here; freshData attaches it to the list for type "0" only.
        header = getActivity().getLayoutInflater().inflate(R.layout.header_zx, null, false);
        banner = (Banner) header.findViewById(R.id.banner);

        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);


    }

    @Override
    protected void setListener() {
        NewClassicsHeader classicsHeader = new NewClassicsHeader(getActivity()).setEnableLastTime(true);
        classicsHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        // Turns a bracketed comma list into an array, e.g. "[a,b,c]" gives {"a","b","c"}; spaces
        // after commas are kept.
        classicsHeader.setTopText(BaseApplication.getInstance().getSysInitInfo().getNews_refresh_tip().replace("[", "").replace("]", "").split(","));

        layout.setRefreshHeader(classicsHeader);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currentPage = 1;
                getList(currentPage.toString());
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The page is raised before the request; both failure callbacks lower it again, so
                // the next load-more retries the same page.
                currentPage++;
                getList(currentPage.toString());

            }
        });


    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case NEWS_LIST:
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case NEWS_LIST:
                // Once a news list request returns, the progress bar is swapped for the list
                // whether or not the call succeeded.
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case COMMON_BANNER:
                // Clearing before adding keeps banners matched to the image and title lists built
                // just below.
                banners.clear();
                banners.addAll(result.getObjects());
                ArrayList<String> images = new ArrayList<>();

                ArrayList<String> titles = new ArrayList<>();

                for (CommonBanner banner : banners) {
                    images.add(BaseUtil.getFullUrl(banner.getImage()));
                    titles.add(banner.getName());
                }
                initAd(images, titles);
                break;
            case NEWS_LIST:
                // Refresh and load-more are told apart by the page sent with this request, not by
                // currentPage, which may have changed since the request went out.
                String page = task.getParams().get("page");
                ArrayList<News> list = (ArrayList<News>) result.getObjects();
                if ("1".equals(page)) {
                    layout.finishRefresh();
                    news.clear();
                    news.addAll(list);
                    int pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    // A first page shorter than the system page size means no more pages, e.g.
                    // page size 10 with 7 items turns load-more off, while 10 items keeps it on.
                    if (list.size() < pagesize) {
                        layout.setEnableLoadMore(false);
                    } else {
                        layout.setEnableLoadMore(true);
                    }
                    freshData();
                } else {
                    layout.finishLoadMore();
                    // An empty later page adds nothing and just turns load-more off; the adapter
                    // is left as it is.
                    if (list.size() > 0) {
                        news.addAll(list);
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

    private void freshData() {

        // The header is added only in this first-call branch, so it is never attached twice, and
        // it is added before setAdapter.
        if (adapter == null) {
            adapter = new ZxAdapter(getActivity(), news, type_id, "", type_id);
            if ("0".equals(type_id)) {
                listview.addHeaderView(header);
            }
            adapter.setEmptyString("没有相关信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有相关信息");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case NEWS_LIST:
                String page = task.getParams().get("page");
                // A failed first page ends the refresh as failed but still calls freshData, so the
                // adapter exists and can show its empty text.
                if ("1".equals(page)) {
                    layout.finishRefresh(false);

                    freshData();
                } else {
                    // Undoes the raise made in onLoadMore so currentPage again names the last page
                    // that loaded.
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
        // Same handling as a server failure: the refresh or load-more indicator is ended as failed
        // and the load-more page number is rolled back.
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case NEWS_LIST:
                String page = task.getParams().get("page");
                if ("1".equals(page)) {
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
    public void onClick(View v) {

    }

    private void initAd(ArrayList<String> images, ArrayList<String> titles) {


        // Glide loads each banner image with a placeholder and a 0.3-scale thumbnail, and skips
        // the load once the activity is destroyed.
        final RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_image_30_11);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (!BaseUtil.isDestroy(getActivity())) {
                    Glide.with(getActivity()).load(path).apply(options)

                            .thumbnail(0.3f)

                            .into(imageView);
                }
            }
        }).setImages(images).setBannerTitles(titles)
                .setBannerStyle(5)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        CommonBanner banner = banners.get(position);
                        // Flag "2" opens the detail screen with flag_value as the id; flag "3"
                        // opens the web view with flag_value as keyid; banners with any other flag
                        // do nothing when clicked.
                        if ("2".equals(banner.getFlag())) {
                            Intent intent = new Intent(getActivity(), ZxDetailActivity.class);
                            intent.putExtra("id", banner.getFlag_value());
                            startActivity(intent);
                        } else if ("3".equals(banner.getFlag())) {
                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("keytype", "5");
                            intent.putExtra("keyid", banner.getFlag_value());
                            intent.putExtra("title", "详情");
                            startActivity(intent);
                        }
                    }
                }).start();
    }
}
