/*
 * Shows a paged list of comments for one item, named by the "keytype" and "keyid" extras, and lets
 * the user add, like and swipe-delete them. getList requests the page in currentPage, and
 * callBackForServerSuccess either replaces or extends the shared comments list before freshData
 * pushes it to the adapter. Refresh resets to page 1 and load-more advances the page, and both
 * failure callbacks roll back a failed later page. A successful delete posts a RefreshEvent of "3"
 * and a successful add posts "4", both carrying keyid. The activity is registered with EventBus in
 * onCreate and unregistered in onDestroy.
 */
package com.aldanix.hjs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.ReplyAdapter;
import com.aldanix.hjs.emoji.SelectFaceHelper;
import com.aldanix.hjs.event.RefreshEvent;
import com.aldanix.hjs.model.Comment;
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
import com.pelvelor.frameWork.util.ThreeToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReplyListActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private SmartRefreshLayout layout;
    private SwipeMenuListView listview;
    private ProgressBar progressBar;
    private TextView et_send;
    private User user;

    private String keytype;
    private String keyid;
    private EditText edittext;
    private ReplyAdapter adapter;
    private ImageButton facebutton;

    private ArrayList<Comment> comments = new ArrayList<>();
    private SwipeMenuCreator creator;
    /**
     * One-based page number sent as a string. Load-more increments it before the request, and a
     * failed later page decrements it so the next attempt asks for the same page.
     */
    private Integer currentPage = 1;
    private View addFaceToolView;
    private LinearLayout addView;//其他
    /**
     * The row chosen for deletion, kept so the COMMENT_DEL success can remove that same object
     * from comments.
     */
    Comment comment;
    /**
     * Milliseconds of the last comment sent. A send within 1000 ms of it is dropped, and the
     * initial 0 lets the first one through.
     */
    private long currentTime;//上次点击时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_reply_list);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The first page is requested only after super.onCreate, so keytype and keyid must already
        // be filled in by then.
        getList();
    }

    private void getList() {
        // Guests are sent an empty token so the list can still load.
        String token = user == null ? "" : user.getToken();
        getNetWorker().commentLists(token, "0", keytype,keyid, currentPage.toString());
    }

    @Override
    protected boolean onKeyBack() {
        // Each back press undoes one layer: first the emoji panel, then addView, and only then the
        // activity finishes.
        if (addFaceToolView.getVisibility() == View.VISIBLE){
            addFaceToolView.setVisibility(View.GONE);
            facebutton.setImageResource(R.drawable.img_chat_face_n);
        }else if (addView.getVisibility() == View.VISIBLE){
            addView.setVisibility(View.GONE);
        }else{
            finish();
        }
        return true;
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        switch (information) {
        }

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        switch (information) {
            case COMMENT_LISTS:
                // The spinner is swapped for the list once the first list reply ends, whatever its
                // outcome.
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task,
                                            ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        switch (information) {
            case COMMENT_LISTS:
                // The page is read from the finished task's own parameters rather than
                // currentPage, so each result is handled as the page that was actually requested.
                String page = task.getParams().get("page");
                ArrayList<Comment> list = result.getObjects();

                // Page 1 replaces the list. Load-more stays on only for a full page: with a page
                // size of 10, 7 results turn it off and 10 keep it on.
                if ("1".equals(page)){
                    layout.finishRefresh();
                    comments.clear();
                    comments.addAll(list);
                    int pageSize = BaseApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    if (list.size() < pageSize){
                        layout.setEnableLoadMore(false);
                    }else{
                        layout.setEnableLoadMore(true);
                    }
                    freshData();
                }else{
                    // For later pages an empty result ends paging, and a non-empty one is appended
                    // and shown.
                    layout.finishLoadMore();
                    if (list.size() > 0){
                        comments.addAll(list);
                        freshData();
                    }else{
                        layout.setEnableLoadMore(false);
                    }
                }
                break;
            case COMMENT_GOOD:
                // This local keytype is the like request's parameter and hides the field. "1"
                // means a like was added, so a count of "5" becomes "6". Any other value takes one
                // away. The count must parse as an integer.
                String keytype = task.getParams().get("keytype");
                if ("1".equals(keytype)){
                    // adapter.comment is the row object held by the adapter, so changing it and
                    // notifying updates that row in place.
                    adapter.comment.setGood_flag("1");
                    Integer goodnum = Integer.valueOf(adapter.comment.getGoodnum());
                    goodnum = goodnum+1;
                    adapter.comment.setGoodnum(String.valueOf(goodnum));
                }else{
                    adapter.comment.setGood_flag("0");
                    Integer goodnum = Integer.valueOf(adapter.comment.getGoodnum());
                    goodnum = goodnum-1;
                    adapter.comment.setGoodnum(String.valueOf(goodnum));
                }
                adapter.notifyDataSetChanged();
                break;
            case COMMENT_DEL:
                ThreeToastUtil.showShortToast(mContext,result.getMsg());
                // The stored comment is removed by equals from the shared list, then the list is
                // redrawn and other screens are told the count changed.
                comments.remove(comment);
                freshData();
                EventBus.getDefault().post(new RefreshEvent("3",keyid));  // 将该对象发送出去
                break;
            case COMMENT_ADD:
                showTextDialog("评论成功");
                edittext.setText("");
                // After a post, the input and emoji panel are cleared, the keyboard is hidden, and
                // page 1 is reloaded so the new comment appears.
                EventBus.getDefault().post(new RefreshEvent("4",keyid));  // 将该对象发送出去
                addFaceToolView.setVisibility(View.GONE);
                mInputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                facebutton.setImageResource(R.drawable.img_chat_face_n);
                currentPage = 1;
                getList();
                break;
        }
    }

    /**
     * Guests are sent to login instead. For users, the request carries the flag and comment id,
     * and the count changes only in the COMMENT_GOOD success branch.
     */
    public void commentGood(String good_flag,String id){
        if (user == null){
            startActivity(new Intent(mContext,NewLoginActivity.class));
        }else{
            getNetWorker().commentGood(user.getToken(),good_flag,id);
        }
    }


    /**
     * The adapter is built once over the comments list itself, so later calls only notify it of
     * changes. The empty text and image are set on every call.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new ReplyAdapter(mContext, comments,"2");
            adapter.setEmptyString("暂无评论哦");
            adapter.setDrawableTop(R.drawable.img_no_reply);
            listview.setAdapter(adapter);

        } else {
            adapter.setEmptyString("暂无评论哦");
            adapter.setDrawableTop(R.drawable.img_no_reply);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        switch (information) {
            case COMMENT_LISTS:
                String page = task.getParams().get("page");
                if ("1".equals(page)){
                    // A failed first page still calls freshData so the adapter's empty state
                    // shows. A failed later page instead rolls currentPage back.
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    layout.finishLoadMore(false);
                    currentPage--;
                }
                break;
            case COMMENT_DEL:
                ThreeToastUtil.showShortToast(mContext,result.getMsg());
                break;
            case COMMENT_ADD:
                showTextDialog(result.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation information = (BaseHttpInformation) task
                .getHttpInformation();

        switch (information) {
            case COMMENT_LISTS:
                String page = task.getParams().get("page");
                if ("1".equals(page)){
                    // Same recovery as a server failure: redraw on page 1, roll the page back
                    // otherwise.
                    layout.finishRefresh(false);
                    freshData();
                }else{
                    layout.finishLoadMore(false);
                    currentPage--;
                }
                break;
            case COMMENT_DEL:
                ThreeToastUtil.showShortToast(mContext,"请重试");
                break;
            case COMMENT_ADD:
                showTextDialog("保存失败");
                break;
        }
    }


    @Override
    protected void findView() {
        titleText = (TextView) this.findViewById(R.id.text_title);
        titleLeft = (ImageButton) this.findViewById(R.id.button_title_left);
        titleRight = (Button) this.findViewById(R.id.button_title_right);

        layout = (SmartRefreshLayout) this.findViewById(R.id.refreshLoadmoreLayout);
        listview = (SwipeMenuListView) this.findViewById(R.id.listview);
        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        // Rows are drawn with no divider gap.
        listview.setDividerHeight(BaseUtil.dip2px(mContext, 0));

        //增加右滑删除
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Every row gets one swipe action, a 90 dp delete item with an icon on a solid
                // colour background.
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(BaseUtil.dip2px(mContext, 90));
                // set item icon
                openItem.setIcon(R.drawable.img_side_delete);
                // 为每个SwipeMenu 添加SwipeMenuItem
                menu.addMenuItem(openItem);
            }
        };
        listview.setMenuCreator(creator);

        edittext = (EditText) this.findViewById(R.id.edittext);
        facebutton = (ImageButton) this.findViewById(R.id.facebutton);
        addFaceToolView = findViewById(R.id.face);
        addView = (LinearLayout) findViewById(R.id.addView);
        et_send = (TextView) findViewById(R.id.tv_send);
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        keyid = mIntent.getStringExtra("keyid");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ReplyListActivity.this.finish();
            }
        });
        titleText.setText("评论");

        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The empty check keeps get(position) off an empty list. Only the comment's author
                // can delete, and the row is stored before the request so the success branch can
                // remove it.
                if (comments.size()>0){
                    comment = comments.get(position);
                    if (user != null && comment.getUser_id().equals(user.getId())){
                        getNetWorker().commentDel(user.getToken(),comment.getId());
                    }else{
                        ThreeToastUtil.showShortToast(mContext,"您无权限");
                    }
                }

                return false;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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

        // Load-more stays off until a full first page arrives.
        layout.setEnableLoadMore(false);

        facebutton.setOnClickListener(new FaceListener());

        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFaceToolView.setVisibility(View.GONE);
                facebutton.setImageResource(R.drawable.img_chat_face_n);
            }
        });

        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's enter or search key, with a real key event, posts like the send
                // button. It returns true only when a logged-in user has non-empty text, even if
                // the throttle drops the send.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)
                        && event != null) {

                    String message = edittext.getText()
                            .toString().trim();

                    if (user == null){
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        startActivity(intent);
                    }else{
                        if(!isNull(message)){
                            // For example, a send at 0 ms followed by another at 800 ms leaves the
                            // second one unsent.
                            if (System.currentTimeMillis() - currentTime > 1000) {
                                currentTime = System.currentTimeMillis();
                                getNetWorker().commentAdd(user.getToken(),"1",keyid,message);
                            }
                            return true;
                        }
                    }

                }
                return false;
            }
        });

        et_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = edittext.getText()
                        .toString().trim();

                if (user == null){
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                }else{
                    if(!isNull(message)){
                        //通过两次点击时间间隔来控制连续点击
                        if (System.currentTimeMillis() - currentTime > 1000) {
                            currentTime = System.currentTimeMillis();
                            // The "1" is sent with keyid here instead of the keytype taken from
                            // the intent.
                            getNetWorker().commentAdd(user.getToken(),"1",keyid,message);
                        }
                    }
                }
            }
        });
    }

    private class FaceListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The face helper is made on the first tap and bound to the panel view and the
            // listener below.
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(ReplyListActivity.this,
                        addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }
            // Toggles between panel and keyboard. An open panel closes, the keyboard returns and
            // the face icon comes back. Otherwise the keyboard is hidden, the key icon is shown
            // and the panel opens.
            if (addFaceToolView.getVisibility() == View.VISIBLE) {
                addFaceToolView.setVisibility(View.GONE);
                facebutton.setImageResource(R.drawable.img_chat_face_n);
                mInputMethodManager.showSoftInput(edittext, 0);
            } else {
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
                facebutton.setImageResource(R.drawable.img_chat_key_n);
                addFaceToolView.setVisibility(View.VISIBLE);
            }
        }

    }

    private SelectFaceHelper mFaceHelper;
    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spannableString) {
            if (spannableString != null) {
                // The brackets are stripped and the rest is parsed as a hexadecimal code point, so
                // "[1f600]" yields 0x1F600. Text that is not hexadecimal throws
                // NumberFormatException.
                String regex = spannableString.toString().replace("[", "")
                        .replace("]", "");
                edittext.append(BaseUtil.getEmojiStringByUnicode(Integer.valueOf(
                        regex, 16)));
            }
        }

        @Override
        public void onFaceDeleted() {
            int selectionStart = edittext.getSelectionStart();
            String text = edittext.getText().toString();

            if (selectionStart > 0) {
                // tempStr runs from just before the cursor to the end of the text. So it equals
                // "]" only when the cursor is at the end and the last character is ']'. In that
                // case the whole bracket token is deleted: for "ab[1f]" with the cursor at 6,
                // characters 2 to 6 go. In every other case only one character is removed.
                String tempStr = text.substring(selectionStart - 1);
                int start = text.lastIndexOf("[", selectionStart - 1);
                if ("]".equals(tempStr) && start >= 0) {
                    int end = selectionStart;
                    edittext.getText().delete(start, end);
                    return;
                }
                edittext.getText().delete(selectionStart - 1, selectionStart);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe  // 订阅事件，如果不加注释，会报错
    public void onEventMainThread(RefreshEvent event) {
        String type = event.getKeytype();
        if ("3".equals(type)){
        }
    }
}
