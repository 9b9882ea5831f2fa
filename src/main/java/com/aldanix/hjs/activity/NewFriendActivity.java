/*
 * Shows the current user's pending friend requests and lets them accept or reject one. getList
 * asks the network worker for the list, and the BaseActivity callbacks route each reply by its
 * BaseHttpInformation value. A list reply refills the shared friends list, and an operate reply
 * edits or removes an entry; in both cases freshData then redraws the list. friendOperate records
 * the target uid in id and opens a reusable dialog whose buttons send the operate request for that
 * uid, and the same id is later the chat target for the greeting sent after an accept.
 * Pull-to-refresh repeats the list request.
 */
package com.aldanix.hjs.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.NewFriendAdapter;
import com.aldanix.hjs.model.NewFriend;
import com.aldanix.hjs.model.NewFriendItem;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.swipemenulistview.SwipeMenu;
import com.aldanix.hjs.swipemenulistview.SwipeMenuCreator;
import com.aldanix.hjs.swipemenulistview.SwipeMenuItem;
import com.aldanix.hjs.view.FriendOperateDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;

//新的朋友
public class NewFriendActivity extends BaseActivity {
    private SmartRefreshLayout layout;
    private ProgressBar progressbar;
    private ListView listView;
    private SwipeMenuCreator creator;
    /**
     * Backing list handed to the adapter on the first refresh; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps reading the same instance.
     */
    private ArrayList<NewFriendItem> friends = new ArrayList<NewFriendItem>();
    private NewFriendAdapter adapter;
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;
    private FriendOperateDialog operateDialog;
    /**
     * Uid of the request last opened through friendOperate; it is read both when a dialog button
     * is clicked and when the accept greeting is sent, so a second friendOperate before the reply
     * arrives changes both targets.
     */
    private String id;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the current user cached before super.onCreate runs; the cached
        // user later supplies the token for operate requests.
        setContentView(R.layout.activity_new_friend);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    //获取新的好友请求列表
    private void getList() {
        // Reads the token from the application on each call rather than from the cached user
        // field.
        String token = BaseApplication.getInstance().getCurrentUser().getToken();
        getNetWorker().socialNewFriendList(token);


    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask mNetTask) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        // Only the operate request gets a blocking progress dialog here; the list request shows
        // none from this method.
        switch (info) {
            case SOCIAL_FRIEND_OPERATE:
                showProgressDialog("请稍后");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask mNetTask) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        switch (info) {
            case SOCIAL_NEW_FRIEND_LIST:
                // Swaps the progress bar for the refresh layout once the list request completes.
                layout.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                break;
            case SOCIAL_FRIEND_OPERATE:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask mNetTask,
                                            ThreeBaseResult mBaseResult) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        switch (info) {
            case SOCIAL_NEW_FRIEND_LIST:
                // The reply carries one NewFriend object at index 0, holding two lists.
                NewFriend newFriend = (NewFriend) mBaseResult.getObjects().get(0);
                layout.finishRefresh();
                // Rebuilds friends from scratch: entries from the latest list are tagged type "1"
                // and come first, then entries from the earlier list are tagged "2". For example,
                // 2 latest and 3 earlier requests give five rows typed 1, 1, 2, 2, 2.
                friends.clear();
                for (NewFriendItem friend1 : newFriend.getLatestList()) {
                    friend1.setType("1");
                    friends.add(friend1);
                }
               for (NewFriendItem friend2 : newFriend.getAgoList()) {
                    friend2.setType("2");
                    friends.add(friend2);
                }
                freshData();
                break;
            case SOCIAL_FRIEND_OPERATE:
                // The branch follows the keytype parameter the finished request was sent with, not
                // anything in the reply body.
                String ketyType = mNetTask.getParams().get("keytype");

                if ("1".equals(ketyType)) {
                    // An accept marks the adapter's friendItem with auth flag "10" and sends the
                    // greeting to the uid held in id before redrawing.
                    adapter.friendItem.setAuth_flag("10");
                    sendText();
                    freshData();
                } else if ("2".equals(ketyType)) {
                    //拒绝
                    adapter.friendItem.setAuth_flag("2");
                    freshData();
                } else if ("3".equals(ketyType)) {
                    // A keytype of "3" removes the entry held in the item field from friends.
                    friends.remove(item);
                    freshData();
                }
                break;

        }

    }

    NewFriendItem item;

    /**
     * Sends a fixed text message into the private conversation with the uid in id; all three send
     * callbacks are empty, so the outcome is not reported to the user.
     */
    private void sendText() {
        TextMessage messageContent = TextMessage
                .obtain("我通过了你的好友验证请求，现在我们可以开始聊天了");
        Message myMessage = Message.obtain(id, Conversation.ConversationType.PRIVATE,
                messageContent);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }




    /**
     * Creates the adapter over friends on the first call and only notifies it afterwards; the
     * empty-list text is set on both paths.
     */
    private void freshData() {
        if (adapter == null ) {
            adapter = new NewFriendAdapter(this, friends, "1");
            adapter.setEmptyString("您没有好友请求");
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("您没有好友请求");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask mNetTask, ThreeBaseResult mBaseResult) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        switch (info) {
            case SOCIAL_NEW_FRIEND_LIST:
                // Only the list request is handled; finishRefresh(false) ends the pull-to-refresh
                // as failed before the server's message is shown.
                layout.finishRefresh(false);
                showTextDialog(mBaseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask mNetTask, int failedType) {
        BaseHttpInformation info = (BaseHttpInformation) mNetTask
                .getHttpInformation();
        switch (info) {
            case SOCIAL_NEW_FRIEND_LIST:
                // A transport failure of the list request also ends the refresh as failed, then
                // shows a fixed message; no other request type has a case in this switch.
                layout.finishRefresh(false);
                showTextDialog("获取失败");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        layout = (SmartRefreshLayout) findViewById(R.id.refreshLoadmoreLayout);
        listView = (ListView) findViewById(R.id.listview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        // The creator builds a swipe menu with one 90dp item on a red background that shows the
        // delete icon.
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                item1.setWidth(BaseUtil.dip2px(mContext, 90));
                item1.setIcon(R.drawable.img_side_delete);
                menu.addMenuItem(item1);

            }
        };
    }

    @Override
    protected void setListener() {
        titleText.setText("新的好友");

        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Pulling down reissues the list request; load-more is turned off, so pull-to-refresh is
        // the only gesture that triggers a request.
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getList();
            }
        });
        layout.setEnableLoadMore(false);

    }

    public void friendOperate(String uid, String type) {
        // Stores uid before the dialog shows, because the button handlers read id at click time
        // and so act on this request.
        this.id = uid;
        showOperateDialog();
    }


    private void showOperateDialog() {

        // The dialog is built once and reused; its handlers read the id field instead of capturing
        // a value, so each showing acts on the latest uid. The right button sends "2" and the left
        // button sends "1" as the last argument of socialNewFriendOperate.
        if (operateDialog == null) {
            operateDialog = new FriendOperateDialog(this)
                    .setOnButtonListener(
                            new FriendOperateDialog.OnButtonListener() {

                                @Override
                                public void onRightButtonClick(FriendOperateDialog builder) {
                                    getNetWorker().socialNewFriendOperate(
                                            user.getToken(), id, "2");


                                }

                                @Override
                                public void onLeftButtonClick(FriendOperateDialog builder) {
                                    getNetWorker().socialNewFriendOperate(
                                            user.getToken(), id, "1");
                                }
                            })
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
        }
        operateDialog.show();
    }
}
