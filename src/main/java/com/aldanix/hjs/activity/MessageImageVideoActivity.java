package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.R;
import com.aldanix.hjs.adapter.MessageImageVideoAdapter;
import com.aldanix.hjs.model.ImageVideo;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话中的图片及视频
 */
public class MessageImageVideoActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private RecyclerView rv_image_video;
    private TextView tv_empty;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ArrayList<ImageVideo> videos = new ArrayList<>();
    private MessageImageVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_image_video);
        super.onCreate(savedInstanceState);
        adapter = new MessageImageVideoAdapter(mContext, videos);
        rv_image_video.setLayoutManager(new LinearLayoutManager(mContext));
        rv_image_video.setAdapter(adapter);
        getList();
    }

    private void getList() {
        if (conversationType == null || isNull(targetId)) {
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        RongIM.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        videos.clear();
                        if (messages != null) {
                            for (Message message : messages) {
                                if (message.getContent() instanceof ImageMessage
                                        || message.getContent() instanceof SightMessage) {
                                    ImageVideo video = new ImageVideo();
                                    video.setMessage(message);
                                    videos.add(video);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        tv_empty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void getExras() {
        conversationType = (Conversation.ConversationType) mIntent.getSerializableExtra("conversationType");
        targetId = mIntent.getStringExtra("targetId");
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleText = (TextView) findViewById(R.id.text_title);
        rv_image_video = (RecyclerView) findViewById(R.id.rv_image_video);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListener() {
        titleText.setText("图片及视频");
        tv_empty.setText("暂无图片和视频");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
