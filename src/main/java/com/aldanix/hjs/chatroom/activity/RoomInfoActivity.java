package com.aldanix.hjs.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.R;
import com.aldanix.hjs.chatroom.model.ChatroomInfo;
import com.aldanix.hjs.chatroom.model.RoleType;
import com.aldanix.hjs.model.GetLive;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

/**
 * 直播间：主播（HOST）进入时把直播邀请（extra "zhibo"，url 为 "直播id;聊天室id"）发到来源会话；观众（VIEWER）观看
 */
public class RoomInfoActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private TextView tv_room_title, tv_role, tv_stream;
    private Button btn_exit;
    private ChatroomInfo info;
    private RoleType roleType;
    private String targetId;
    private int conversationType;

    public static void jumpTo(Context context, GetLive live, RoleType roleType) {
        ChatroomInfo info = new ChatroomInfo(live.getId(), live.getChatroom_id(), live.getTitle(),
                live.getPlay_rtmp(), live.getUser_id());
        context.startActivity(intent(context, info, roleType));
    }

    public static void jumpTo(Context context, ChatroomInfo info, RoleType roleType, String targetId, int conversationType) {
        Intent intent = intent(context, info, roleType);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conversationType", conversationType);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, ChatroomInfo info, RoleType roleType) {
        Intent intent = new Intent(context, RoomInfoActivity.class);
        intent.putExtra("chatroomInfo", info);
        intent.putExtra("roleType", roleType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_info);
        super.onCreate(savedInstanceState);
        if (roleType == RoleType.HOST && !isNull(targetId)) {
            sendInvite();
        }
    }

    private void sendInvite() {
        RichContentMessage content = RichContentMessage.obtain(info.getTitle(), "正在直播，点击进入观看", "",
                info.getId() + ";" + info.getChatroomId());
        content.setExtra("zhibo");
        Message message = Message.obtain(targetId, Conversation.ConversationType.setValue(conversationType), content);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                log_e("直播邀请发送失败:" + errorCode);
            }
        });
    }

    @Override
    protected void getExras() {
        info = (ChatroomInfo) mIntent.getSerializableExtra("chatroomInfo");
        roleType = (RoleType) mIntent.getSerializableExtra("roleType");
        targetId = mIntent.getStringExtra("targetId");
        conversationType = mIntent.getIntExtra("conversationType", Conversation.ConversationType.PRIVATE.getValue());
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleText = (TextView) findViewById(R.id.text_title);
        tv_room_title = (TextView) findViewById(R.id.tv_room_title);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_stream = (TextView) findViewById(R.id.tv_stream);
        btn_exit = (Button) findViewById(R.id.btn_exit);
    }

    @Override
    protected void setListener() {
        boolean host = roleType == RoleType.HOST;
        titleText.setText("项目直播");
        tv_room_title.setText(info.getTitle());
        tv_role.setText(host ? "主播" : "观众");
        tv_stream.setText(info.getPublishUrl());
        btn_exit.setText(host ? "结束直播" : "退出直播间");
        View.OnClickListener exit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        titleLeft.setOnClickListener(exit);
        btn_exit.setOnClickListener(exit);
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
