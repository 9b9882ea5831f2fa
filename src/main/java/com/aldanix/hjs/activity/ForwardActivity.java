package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.RecentListAdapter;
import com.aldanix.hjs.common.RongyunSendUtil;
import com.aldanix.hjs.view.CommonDialog;
import com.aldanix.hjs.view.ForwardDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发：选择最近会话、群聊、新建聊天或搜索，确认后把消息发到该会话
 */
public class ForwardActivity extends BaseActivity {
    private static final int REQUEST_FORWARD = 1;

    private ImageButton titleLeft;
    private TextView titleText;
    private LinearLayout ll_search, ll_create_chat, ll_group;
    private RecyclerView rv_contacts;
    private TextView tv_empty;
    private ArrayList<Message> messageList;
    private boolean enableToast;
    private ArrayList<Conversation> conversations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forward);
        super.onCreate(savedInstanceState);
        rv_contacts.setLayoutManager(new LinearLayoutManager(mContext));
        rv_contacts.setAdapter(new RecentListAdapter(this, conversations));
        getList();
    }

    private void getList() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                if (list != null) {
                    conversations.addAll(list);
                }
                rv_contacts.getAdapter().notifyDataSetChanged();
                tv_empty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                tv_empty.setVisibility(View.VISIBLE);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    public void showForwardDialog(Conversation conversation) {
        ForwardDialog.Builder builder = new ForwardDialog.Builder();
        Bundle arguments = new Bundle();
        arguments.putParcelable("conversation", conversation);
        arguments.putParcelableArrayList("forward_message_list", messageList);
        builder.setExpandParams(arguments);
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
            @Override
            public void onPositiveClick(View view, Bundle bundle) {
                Conversation target = bundle.getParcelable("conversation");
                ArrayList<Message> datas = bundle.getParcelableArrayList("forward_message_list");
                if (datas == null || datas.isEmpty()) {
                    return;
                }
                RongyunSendUtil.forwardMessage(target.getConversationType(), target.getTargetId(),
                        datas, ForwardActivity.this);
            }

            @Override
            public void onNegativeClick(View view, Bundle bundle) {

            }
        });
        builder.build().show(getSupportFragmentManager(), "forward_dialog");
    }

    public void sendFinish() {
        if (enableToast) {
            ThreeToastUtil.showShortToast(mContext, "转发完成");
        }
        setResult(RESULT_OK);
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void toForward(Class<?> cls, String keytype) {
        Intent intent = new Intent(mContext, cls);
        intent.putParcelableArrayListExtra("forward_message_list", messageList);
        if (keytype != null) {
            intent.putExtra("keytype", keytype);
        }
        startActivityForResult(intent, REQUEST_FORWARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FORWARD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void getExras() {
        messageList = mIntent.getParcelableArrayListExtra("forward_message_list");
        enableToast = mIntent.getBooleanExtra("enable_toast", true);
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleText = (TextView) findViewById(R.id.text_title);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_create_chat = (LinearLayout) findViewById(R.id.ll_create_chat);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);
        rv_contacts = (RecyclerView) findViewById(R.id.rv_contacts);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListener() {
        titleText.setText("选择一个聊天");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toForward(ForwardMessageSearchActivity.class, null);
            }
        });
        ll_create_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toForward(SelectFriendsActivity.class, "3");
            }
        });
        ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toForward(GroupListActivity.class, null);
            }
        });
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int type) {

    }
}
