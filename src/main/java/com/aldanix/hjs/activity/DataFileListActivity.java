/*
 * Shows a paged, searchable list of shared documents that can be filtered by category. onCreate
 * requests the category list and the first page. Category taps, search edits, pull-to-refresh and
 * load-more each reset or advance currentPage and then call getList with the current type_id and
 * keyword. In the success callback, page "1" replaces files and any later page is appended;
 * load-more is switched on or off, and the adapter is refreshed. If a later page fails,
 * currentPage is rolled back so that the next load-more asks for the same page again.
 */
package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.DataFileListAdapter;
import com.aldanix.hjs.flowlayout.FlowLayout;
import com.aldanix.hjs.flowlayout.TagAdapter;
import com.aldanix.hjs.flowlayout.TagFlowLayout;
import com.aldanix.hjs.model.DataFile;
import com.aldanix.hjs.model.Type;
import com.aldanix.hjs.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

/***
 * 共享文档列表
 *
 */
public class DataFileListActivity extends BaseActivity {


    /**
     * Passed to ImmersionBar as the title bar, so it is laid out below the transparent full-screen
     * status bar.
     */
    private FrameLayout ll_top;

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private EditText et_search;

    private TagFlowLayout flowlayout;

    private SmartRefreshLayout layout;
    private ProgressBar progressBar;
    private ListView listview;

    private DataFileListAdapter adapter;

    /**
     * Backing list of the adapter; it is only changed in place, so notifyDataSetChanged is enough
     * to show new contents.
     */
    private ArrayList<DataFile> files = new ArrayList<>();


    private User user;
    /**
     * 1-based page number; any new query resets it to 1, load-more increments it, and a failed
     * later page decrements it.
     */
    private Integer currentPage = 1;

    /**
     * Current search text, sent with every list request and replaced on each edit of et_search.
     */
    private String keyword="";
    private String type_id = "0";  //分类 0，代表全部

    /**
     * Category tags; index 0 is always the "all" entry added in the success handler, so a tag
     * click position indexes this list directly.
     */
    private ArrayList<Type> types = new ArrayList<>();





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_datafile_list);
        user = BaseApplication.getInstance().getCurrentUser();

        // Set before super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        isLight = false;
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .fullScreen(true)
                .titleBar(ll_top, true)
                .transparentBar()
                .init();

        // The category request and the first-page request are sent independently, and each
        // response updates its own state.
        getNetWorker().dataFileType(user.getToken());

        getList();

    }


    private void getList(){
        // The success and failure handlers read the "page" parameter back from the task instead of
        // currentPage, so each response is handled according to the page it actually requested.
        getNetWorker().dataFileList(user.getToken(),type_id,keyword,currentPage.toString());
    }


    /**
     * Creates the adapter on the first result and afterwards only notifies it, because the adapter
     * keeps a reference to the same files list.
     */
    private void freshData(){
        if(adapter == null) {
            adapter = new DataFileListAdapter(mContext, files);
            adapter.setEmptyString("暂无相关文件");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无相关文件");
            adapter.notifyDataSetChanged();
        }
    }




    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            // Runs for every finished list request, success or failure, and swaps the spinner for
            // the list.
            case DATA_FILE_LIST:
                progressBar.setVisibility(View.GONE);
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
            case DATA_FILE_LIST:
                String page = task.getParams().get("page");
                ArrayList<DataFile> tempList = (ArrayList<DataFile>) result.getObjects();
                // A first page replaces the list. If the system page size is 10 and 7 items
                // arrive, load-more is disabled. If exactly 10 arrive, it stays enabled, and an
                // empty next page then disables it in the branch below.
                if("1".equals(page)){
                    layout.finishRefresh();
                    files.clear();
                    files.addAll(tempList);
                    int maxNum =  BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    if(tempList.size()<maxNum){
                        layout.setEnableLoadMore(false);
                    }else {
                        layout.setEnableLoadMore(true);
                    }

                    freshData();

                }else {
                    layout.finishLoadMore();
                    // An empty later page leaves files unchanged and disables load-more. A
                    // non-empty page is appended after the rows already shown.
                    if(tempList.size()>0){
                        files.addAll(tempList);
                        freshData();
                    }else {
                        layout.setEnableLoadMore(false);
                    }
                }
                break;
            case DATA_FILE_TYPE:
                types.clear();
                // Added before the server categories so that "0" (all) sits at position 0 and
                // starts out checked.
                types.add(new Type("0","全部",true));  //第一个是全部
                types.addAll(result.getObjects());
                freshTypeData();

                break;

            default:
                break;
        }
    }

    /**
     * Held in a field so that the click listener can call notifyDataChanged after changing the
     * checked flags.
     */
    private TagAdapter<Type> tagAdapter;
    private void freshTypeData(){

        // A new adapter is built each time categories arrive, and it reads from the shared types
        // list.
        tagAdapter = new TagAdapter<Type>(types) {
            @Override
            public View getView(FlowLayout parent, int position, Type s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv,
                        flowlayout, false);
                tv.setText(s.getName());
                // The checked flag on each Type alone decides whether its tag gets the selected
                // colours or the normal ones.
                if (s.isChecked()) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.t_a));
                    tv.setBackgroundResource(R.drawable.cornerbg_background_select);
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.t_2));
                    tv.setBackgroundResource(R.drawable.cornerbg_background);
                }
                return tv;
            }
        };

        flowlayout.setAdapter(tagAdapter);

        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //一次只能选中一项
                for(Type type:types){
                    type.setChecked(false);
                }
                // For example, tapping position 2 clears every flag, checks types[2], sets type_id
                // to its id and reloads from page 1.
                types.get(position).setChecked(true);
                type_id = types.get(position).getId();
                currentPage = 1;
                getList();
                tagAdapter.notifyDataChanged();
                return false;
            }
        });

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            case DATA_FILE_LIST:
                String page = task.getParams().get("page");
                // When the first page fails, the current contents are kept and the adapter is
                // refreshed so that the empty message can appear.
                if("1".equals(page)){
                    layout.finishRefresh(false);
                    freshData();

                }else {
                    layout.finishLoadMore(false);
                    // For example, if load-more had raised currentPage to 3 and page "3" fails,
                    // currentPage becomes 2 and the next load-more requests page 3 again.
                    currentPage = Integer.valueOf(page) - 1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void getExras() {


    }



    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            // A network-level failure is handled exactly like the server-reported failure above.
            case DATA_FILE_LIST:
                String page = task.getParams().get("page");
                if("1".equals(page)){
                    layout.finishRefresh(false);
                    freshData();

                }else {
                    layout.finishLoadMore(false);
                    currentPage = Integer.valueOf(page) - 1;
                }
                break;


            default:
                break;
        }
    }

    @Override
    protected void findView() {

        ll_top = findViewById(R.id.ll_top);

        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        et_search = findViewById(R.id.et_search);
        flowlayout = findViewById(R.id.flowlayout);
        layout = findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);

        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void setListener() {
        titleText.setText("共享文档");
        // Hidden with INVISIBLE rather than GONE, so the button still takes its space in the title
        // bar.
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                getList();
            }
        });

        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                getList();
            }
        });

        // Load-more starts out off; the first successful page enables it only if that page was
        // full.
        layout.setEnableLoadMore(false);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change sends a new page-1 request with the updated keyword.
                keyword = s.toString();
                currentPage = 1;
                getList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


}
