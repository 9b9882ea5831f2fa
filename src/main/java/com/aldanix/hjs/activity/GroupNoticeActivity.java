/*
 * Shows one group's notices in a pull-to-refresh list with swipe-to-delete, and lets the group
 * owner add or edit notices. Pages are requested through getList using currentPage. The server
 * callbacks read the page back from the task parameters: page "1" replaces the shared notices
 * list, and any other page appends to it. Load-more stays enabled only while pages come back full,
 * and a failed later page rolls currentPage back so the next pull asks for the same page again.
 * The editor is opened with request code 1, and an OK result reloads from page 1.
 */
package com.aldanix.hjs.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.GroupNoticeAdapter;
import com.aldanix.hjs.model.GroupNotice;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.swipemenulistview.SwipeMenu;
import com.aldanix.hjs.swipemenulistview.SwipeMenuCreator;
import com.aldanix.hjs.swipemenulistview.SwipeMenuItem;
import com.aldanix.hjs.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import java.util.ArrayList;

public class GroupNoticeActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private ProgressBar progressbar;
    private SmartRefreshLayout layout;
    private SwipeMenuListView listView;
    private ImageView iv_send;

    private SwipeMenuCreator creator;
    private GroupNoticeAdapter noticeAdapter;
    private ArrayList<GroupNotice> notices = new ArrayList<>();
    /**
     * Read from the "isCreated" extra in getExras; it controls whether the send button is visible
     * and guards both ways into the editor.
     */
    private boolean isCreated;//群主角色标识
    private String group_id;//群ID
    private User user;//当前用户
    /**
     * An Integer so toString can build the page parameter; it is reset to 1 on refresh and after
     * an edit returns OK, and raised by one for each load-more.
     */
    private Integer currentPage = 1;//当前页
    /**
     * Set by the swipe-menu click and read again when the delete succeeds, so the row removed is
     * the one last tapped.
     */
    private GroupNotice notice;//当前选中的item的内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_notice);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // The first page is requested only after super.onCreate returns, using whatever group_id
        // holds at that point.
        getList(currentPage.toString());
    }

    /**
     * 获取群公告的列表
     */
    private void getList(String page) {
        // The token comes from the application's current user on every call, not from the user
        // field.
        String token = BaseApplication.getInstance().getCurrentUser().getToken();
        getNetWorker().socialGroupNoticeList(token, group_id, page);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {

        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action){
            case SOCIAL_GROUP_NOTICE_LIST:
                // When a list response comes back, the refresh layout is shown and the progress
                // bar hidden; nothing in this class shows the progress bar again.
                layout.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case SOCIAL_GROUP_NOTICE_LIST:
                // The page comes from the request's own parameters rather than currentPage, so
                // each response is handled as the page it asked for.
                String page = task.getParams().get("page");
                ArrayList<GroupNotice> notice1 = result.getObjects();
                if ("1".equals(page)) {//表示刷新
                    layout.finishRefresh();
                    notices.clear();
                    notices.addAll(notice1);
                    int sys_pagesize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    // Example: with a page size of 10, a first page of 7 items turns load-more
                    // off, while exactly 10 items keeps it on.
                    if (notice1.size() < sys_pagesize) {//如果当前获取的size不小于页面默认数，则可以继续，否则就不能加载更多
                        layout.setEnableLoadMore(false);
                    } else {
                        layout.setEnableLoadMore(true);
                    }
                } else {
                    layout.finishLoadMore();
                    // A later page turns load-more off only when it comes back empty; a short page
                    // of 3 still allows one more pull, which then returns 0 and disables it.
                    if (notice1.size() > 0) {
                        notices.addAll(notice1);
                    } else {
                        layout.setEnableLoadMore(false);
                    }
                }

                // The swipe delete menu is attached only when at least one notice exists, so an
                // empty list offers no menu.
                if (notices.size() > 0) {
                    listView.setMenuCreator(creator);
                } else {
                    listView.setMenuCreator(null);
                }

                freshData();
                break;
            case SOCIAL_GROUP_NOTICE_DEL:
                // Uses List.remove(Object), which matches the remembered item by equals; the list
                // is redrawn without another request.
                notices.remove(notice);
                noticeAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void freshData() {
        // The adapter is created and set on the list only on the first call; later calls only set
        // the empty text again and notify it.
        if (noticeAdapter == null) {
            noticeAdapter = new GroupNoticeAdapter(this, notices);
            noticeAdapter.setEmptyString("没有群公告");
            listView.setAdapter(noticeAdapter);
        } else {
            noticeAdapter.setEmptyString("没有群公告");
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case SOCIAL_GROUP_NOTICE_LIST:
                String page = task.getParams().get("page");
                // A failed refresh ends the refresh animation as failed and still binds the
                // adapter; a failed later page undoes the increment made in onLoadMore.
                if ("1".equals(page)) {//表示刷新
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    currentPage--;
                    layout.finishLoadMore(false);
                }
                break;
            case SOCIAL_GROUP_NOTICE_DEL:
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, final int code) {
        final BaseHttpInformation action = (BaseHttpInformation) task.getHttpInformation();
        switch (action) {
            case SOCIAL_GROUP_NOTICE_LIST:
                String page = task.getParams().get("page");
                // Handles the list request the same way as the server-failure branch above.
                if ("1".equals(page)) {//表示刷新
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    currentPage--;
                    layout.finishLoadMore(false);
                }
                break;
            case SOCIAL_GROUP_NOTICE_DEL:
                showTextDialog("删除失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);

        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        listView = (SwipeMenuListView)findViewById(R.id.listview);
        progressbar = (ProgressBar)findViewById(R.id.progressbar);
        iv_send = (ImageView)findViewById(R.id.iv_send);

        // Builds a single delete item, 90 dp converted to pixels, with a fixed RGB background; it
        // is attached to the list only once data exists.
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem2 = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem2.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem2.setWidth(BaseUtil.dip2px(mContext, 90));
                // set a icon
                deleteItem2.setIcon(R.drawable.img_side_delete);
                // add to menu
                menu.addMenuItem(deleteItem2);
            }
        };
        
        // isCreated is assigned only in getExras, so the button is visible only if getExras has
        // already run.
        if (isCreated){
            iv_send.setVisibility(View.VISIBLE);
        }else{
            iv_send.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        titleText.setText("群公告");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes notices directly, so adapter rows must match the list order one
                // to one.
                notice = notices.get(position);
                // The row is removed locally only after the server confirms, in
                // callBackForServerSuccess.
                getNetWorker().socialGroupNoticeDel(user.getToken(),notice.getId());
                return false;
            }
        });


        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down always restarts at page 1, which makes the success handler clear
                // the list before adding.
                currentPage = 1;
                getList(currentPage.toString());
            }
        });

        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//上拉时加载更多数据
                // The page number is raised before the request is sent; both failure callbacks
                // lower it again.
                currentPage++;
                getList(currentPage.toString());
            }
        });

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner flag is checked again on click, even though the button is hidden for
                // non-owners.
                if (isCreated) {
                    Intent intent = new Intent(mContext, GroupNoticeEditActivity.class);
                    intent.putExtra("group_id", group_id);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void getExras() {
        group_id = mIntent.getStringExtra("group_id");
        isCreated = mIntent.getBooleanExtra("isCreated",false);
    }

    /**
     * Opens the editor on an existing notice so the editor sends that notice's id instead of "0";
     * only for owners, and it uses the same request code 1.
     */
    public void toEdit(GroupNotice notice){
        if (isCreated) {
            Intent intent = new Intent(mContext, GroupNoticeEditActivity.class);
            intent.putExtra("group_id", group_id);
            intent.putExtra("notice",notice);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled edits leave the list unchanged; only request code 1 with RESULT_OK reloads
        // page 1, which replaces the list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                currentPage = 1;
                getList(currentPage.toString());
                break;
            default:
                break;
        }
    }

}
