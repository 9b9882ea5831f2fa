/*
 * Shows the current user's group chats in a pull-to-refresh list and, when opened with messages to
 * forward, sends those messages to a chosen group. onCreate and each pull-down refresh request the
 * list with the user's token. The SOCIAL_GROUP_LIST callbacks then hide the spinner, end the
 * refresh, replace the contents of groups and rebind the list through freshData. messageList comes
 * from the intent and is handed both to the adapter and to the forward dialog. showForwardDialog
 * and sendFinish are public and are not called inside this class. The dialog's confirm button
 * either passes several messages to RongyunSendUtil or sends a single message straight through
 * RongIM, closing the screen on success.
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
import com.aldanix.hjs.adapter.GroupAdapter;
import com.aldanix.hjs.common.RongyunSendUtil;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.CommonDialog;
import com.aldanix.hjs.view.ForwardDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;
import com.pelvelor.frameWork.view.RefreshLoadmoreLayout;
import com.pelvelor.frameWork.view.ThreeRefreshLoadmoreLayout;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 群组列表
 * 
 */
public class GroupListActivity extends BaseActivity {
    /**
     * Pull-to-refresh container around the list. It is made visible, and the progress bar hidden,
     * once a group list request has come back.
     */
    private RefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    private ListView listview;
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps the same instance and notifyDataSetChanged is enough to show
     * new data.
     */
    private ArrayList<Group> groups = new ArrayList<Group>();

    private GroupAdapter adapter;

    private User user;

    //转发时传递过来的message集合
    private ArrayList<Message> messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and user is read before super.onCreate, and getList runs only after it
        // returns. If there is no current user, user.getToken() in getList throws a
        // NullPointerException.
        setContentView(R.layout.activity_buy_list);

        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        getList();
    }

    //获取群组列表
    private void getList() {
        // Passes the current token and an empty second argument. The result does not come back
        // here: it arrives later through the callBackFor methods, keyed by SOCIAL_GROUP_LIST.
        getNetWorker().socialGroupList(user.getToken(), "");
    }

    //刷新数据
    private void freshData() {
        // The adapter is created on the first successful load only. Later loads reuse it, since
        // groups is always the same list object. The empty-list text, "no group info yet", is set
        // on both paths.
        if (adapter == null) {
            adapter = new GroupAdapter(mContext, groups, messageList);
            adapter.setEmptyString("暂无群组信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无群组信息");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        // Nothing is done before the group list response is handled; the switch only names the
        // case.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            case SOCIAL_GROUP_LIST:
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {

        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_GROUP_LIST:
                // Reveals the list and removes the spinner for this request; the refresh state
                // itself is ended in the success or failure callbacks.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        ArrayList<Group> newObjects;
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_GROUP_LIST:
                // Example: a refresh that returns 3 groups while 5 were shown leaves groups
                // holding exactly those 3, because the list is cleared before addAll.
                // refreshSuccess ends the pull animation before the data is swapped.
                newObjects = result.getObjects();
                layout.refreshSuccess();
                groups.clear();
                groups.addAll(newObjects);
                freshData();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_GROUP_LIST:
                // A server error only ends the refresh animation; the groups already on screen
                // stay as they were.
                layout.refreshFailed();
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_GROUP_LIST:
                // A network-level failure is handled the same way as a server error: the animation
                // stops and the old list is kept.
                layout.refreshFailed();
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listview = (ListView) findViewById(R.id.listview);
        listview.setVerticalScrollBarEnabled(false);
        listview.setFastScrollEnabled(false);
    }

    @Override
    protected void getExras() {
        // getParcelableArrayListExtra returns null when the extra is absent. The value is passed
        // on unchanged to the adapter and to the forward dialog.
        messageList = mIntent.getParcelableArrayListExtra("forward_message_list");
    }

    @Override
    protected void setListener() {
        titleText.setText("群聊");
        // The right button is hidden with INVISIBLE rather than GONE. sendFinish still posts its
        // delayed finish on this view.
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupListActivity.this.finish();
            }
        });
        // Pull-down refresh repeats the same request as onCreate. Load-more is switched off right
        // after, so onStartLoadmore stays empty.
        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
                getList();
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {

            }
        });
        layout.setLoadmoreable(false);

    }

    public void showForwardDialog(Group group) {
        // Builds a GROUP conversation for the picked group with an empty title. It travels with
        // messageList to the dialog in a Bundle, and onPositiveClick reads both back from that
        // bundle rather than from the outer variables.
        final Conversation conversation = Conversation.obtain(Conversation.ConversationType.GROUP, group.getId(), "");

        final ForwardDialog.Builder builder = new ForwardDialog.Builder();
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        args.putParcelableArrayList("forward_message_list", messageList);
        builder.setExpandParams(args);
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View v, Bundle bundle) {
                Conversation conversation = bundle.getParcelable("conversation");
                ArrayList<Message> messages = bundle.getParcelableArrayList("forward_message_list");
                List<Conversation> list = new ArrayList<Conversation>();
                list.add(conversation);

                // More than one message is handed to RongyunSendUtil together with this activity.
                // Exactly one message is sent here instead, with the send call chosen by its
                // content type.
                if (messages.size() > 1) {
                    RongyunSendUtil.forwardMessage(conversation.getConversationType(), conversation.getTargetId(), messages, GroupListActivity.this);
                } else {
                    MessageContent mContent = messages.get(0).getContent();

                    // Rich-content and contact-card messages go through plain sendMessage. On
                    // success the screen closes without setting a result; on failure a "send
                    // failed" toast appears and the screen stays open.
                    if (mContent instanceof RichContentMessage) {
                        RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getConversationType(), mContent), null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                ThreeToastUtil.showShortToast(mContext, "发送失败");
                            }
                        });
                    } else if (mContent instanceof ContactMessage) {
                        RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getConversationType(), mContent), null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                ThreeToastUtil.showShortToast(mContext, "发送失败");
                            }
                        });
                    } else {
                        // Every other content type goes through sendMediaMessage. Any user info
                        // attached to the content is cleared first, and the null check skips this
                        // when the message has no content.
                        if (mContent != null) {
                            mContent.setUserInfo(null);
                        }
                        Message sendMessage = Message.obtain(conversation.getTargetId(), conversation.getConversationType(), mContent);
                        RongIM.getInstance().sendMediaMessage(sendMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onProgress(Message message, int i) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                // Only the media path reports RESULT_OK to the caller before
                                // finishing.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                ThreeToastUtil.showShortToast(mContext, "发送失败");
                            }

                            @Override
                            public void onCanceled(Message message) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onNegativeClick(View v, Bundle bundle) {

            }

        });
        // The dialog is shown as a fragment under the tag "forward_dialog".
        builder.build().show(getSupportFragmentManager(), "forward_dialog");
    }

    public void sendFinish() {
        // Shows "forward complete" and then finishes after 500 ms. Posting on titleRight only
        // borrows that view's message queue; the view stays attached while it is INVISIBLE.
        ThreeToastUtil.showShortToast(mContext, "转发完成");
        titleRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                GroupListActivity.this.finish();
            }
        }, 500);
    }


}
