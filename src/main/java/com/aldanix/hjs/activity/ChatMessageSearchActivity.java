package com.aldanix.hjs.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.SealSearchConversationResult;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 查找某个会话的聊天记录
 */
public class ChatMessageSearchActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private EditText et_search;
    private ListView listview;
    private TextView tv_empty;
    private String filterString;
    private ArrayList<Message> messages = new ArrayList<>();
    private SealSearchConversationResult searchResult;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_message_search);
        super.onCreate(savedInstanceState);
        adapter = new MessageAdapter();
        listview.setAdapter(adapter);
        if (!isNull(filterString)) {
            et_search.setText(filterString);
            et_search.setSelection(filterString.length());
        }
    }

    private void search(final String keyword) {
        if (isNull(keyword) || searchResult == null || searchResult.getConversation() == null) {
            showResult(new ArrayList<Message>(), keyword);
            return;
        }
        Conversation conversation = searchResult.getConversation();
        RongIMClient.getInstance().searchMessages(conversation.getConversationType(), conversation.getTargetId(),
                keyword, 0, 0, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        if (keyword.equals(et_search.getText().toString().trim())) {
                            showResult(list, keyword);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showResult(new ArrayList<Message>(), keyword);
                    }
                });
    }

    private void showResult(List<Message> list, String keyword) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        adapter.notifyDataSetChanged();
        tv_empty.setVisibility(messages.isEmpty() && !isNull(keyword) ? View.VISIBLE : View.GONE);
    }

    private static String textOf(Message message) {
        if (message.getContent() instanceof TextMessage) {
            return ((TextMessage) message.getContent()).getContent();
        }
        if (message.getContent() instanceof RichContentMessage) {
            return "[链接]" + ((RichContentMessage) message.getContent()).getTitle();
        }
        return "";
    }

    @Override
    protected void getExras() {
        filterString = mIntent.getStringExtra("filterString");
        ArrayList<Message> filterMessages = mIntent.getParcelableArrayListExtra("filterMessages");
        if (filterMessages != null) {
            messages.addAll(filterMessages);
        }
        searchResult = mIntent.getParcelableExtra("searchConversationResult");
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleText = (TextView) findViewById(R.id.text_title);
        et_search = (EditText) findViewById(R.id.et_search);
        listview = (ListView) findViewById(R.id.listview);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListener() {
        titleText.setText(searchResult != null && !isNull(searchResult.getTitle()) ? searchResult.getTitle() : "查找聊天记录");
        tv_empty.setText("没有搜索到相关内容");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messages.get(position);
                RongIM.getInstance().startConversation(mContext, message.getConversationType(),
                        message.getTargetId(), searchResult == null ? "" : searchResult.getTitle());
            }
        });
    }

    private class MessageAdapter extends BaseAdapter {
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_message_search, parent, false);
            }
            Message message = messages.get(position);
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(
                    info == null ? message.getSenderUserId() : info.getName());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(textOf(message));
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(format.format(new Date(message.getSentTime())));
            return convertView;
        }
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
