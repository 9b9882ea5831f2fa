package com.aldanix.hjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.SealSearchConversationResult;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.rongyun.server.widget.SelectableRoundedImageView;
import com.aldanix.hjs.util.SortUtils;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 社交页搜索：联系人、群聊、聊天记录
 */
public class IndexMessageSearchActivity extends BaseActivity {
    private EditText et_search;
    private TextView titleRight;
    private LinearLayout ll_friend_top, ll_friend, ll_group_top, ll_group, ll_message_top, ll_message;
    private TextView tv_no_results;
    private User user;
    private String keyword = "";
    private ArrayList<Friend> friends = new ArrayList<>();
    private ArrayList<Group> groups = new ArrayList<>();
    private ArrayList<SearchConversationResult> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_index_message_search);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        getList();
    }

    private void getList() {
        if (isNull(keyword) || user == null) {
            friends.clear();
            groups.clear();
            results.clear();
            initPage();
        } else {
            getNetWorker().socialFriendList(user.getToken(), keyword);
        }
    }

    private void searchMessages() {
        final String word = keyword;
        RongIMClient.getInstance().searchConversations(word,
                new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP},
                null, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                    @Override
                    public void onSuccess(List<SearchConversationResult> list) {
                        if (!word.equals(keyword)) {
                            return;
                        }
                        results.clear();
                        if (list != null) {
                            results.addAll(list);
                        }
                        initPage();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        results.clear();
                        initPage();
                    }
                });
    }

    private View itemView(String name, String avatar, View.OnClickListener listener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_list, null);
        SelectableRoundedImageView imageView = (SelectableRoundedImageView) view.findViewById(R.id.item_iv_record_image);
        ImageLoader.getInstance().displayImage(avatar, imageView, BaseApplication.getInstance().getOptions());
        ((TextView) view.findViewById(R.id.item_tv_chat_name)).setText(name);
        view.findViewById(R.id.allitem).setOnClickListener(listener);
        return view;
    }

    private void initPage() {
        ll_friend.removeAllViews();
        ll_group.removeAllViews();
        ll_message.removeAllViews();
        for (final Friend friend : friends) {
            final String name = isNull(friend.getRemark()) ? friend.getRealname() : friend.getRemark();
            ll_friend.addView(itemView(name, BaseUtil.getFullUrl(friend.getAvatar()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startPrivateChat(mContext, friend.getId(), name);
                }
            }));
        }
        for (final Group group : groups) {
            ll_group.addView(itemView(group.getName(), BaseUtil.getFullUrl(group.getImage()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
                }
            }));
        }
        for (SearchConversationResult result : results) {
            final Conversation conversation = result.getConversation();
            String title = conversation.getTargetId();
            String portrait = "";
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                io.rong.imlib.model.Group info = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                if (info != null) {
                    title = info.getName();
                    portrait = info.getPortraitUri() == null ? "" : info.getPortraitUri().toString();
                }
            } else {
                UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                if (info != null) {
                    title = info.getName();
                    portrait = info.getPortraitUri() == null ? "" : info.getPortraitUri().toString();
                }
            }
            final SealSearchConversationResult sealResult = new SealSearchConversationResult();
            sealResult.setConversation(conversation);
            sealResult.setId(conversation.getTargetId());
            sealResult.setTitle(title);
            sealResult.setPortraitUri(portrait);
            ll_message.addView(itemView(title + "（" + result.getMatchCount() + "条相关聊天记录）", portrait,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ChatMessageSearchActivity.class);
                            intent.putExtra("filterString", keyword);
                            intent.putParcelableArrayListExtra("filterMessages", new ArrayList<Message>());
                            intent.putExtra("searchConversationResult", sealResult);
                            startActivity(intent);
                        }
                    }));
        }
        show(ll_friend_top, ll_friend, friends.size());
        show(ll_group_top, ll_group, groups.size());
        show(ll_message_top, ll_message, results.size());
        boolean none = friends.size() + groups.size() + results.size() == 0;
        tv_no_results.setVisibility(none && !isNull(keyword) ? View.VISIBLE : View.GONE);
    }

    private void show(View top, View list, int size) {
        top.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        list.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_FRIEND_LIST:
                if (!keyword.equals(task.getParams().get("keyword"))) {
                    break;
                }
                friends.clear();
                friends.addAll(result.getObjects());
                SortUtils.sortContacts(friends);
                getNetWorker().socialGroupList(user.getToken(), keyword);
                break;
            case SOCIAL_GROUP_LIST:
                if (!keyword.equals(task.getParams().get("keyword"))) {
                    break;
                }
                groups.clear();
                groups.addAll(result.getObjects());
                searchMessages();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_FRIEND_LIST:
            case SOCIAL_GROUP_LIST:
                searchMessages();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int type) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case SOCIAL_FRIEND_LIST:
            case SOCIAL_GROUP_LIST:
                searchMessages();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        titleRight = (TextView) findViewById(R.id.button_title_right);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_friend_top = (LinearLayout) findViewById(R.id.ll_friend_top);
        ll_friend = (LinearLayout) findViewById(R.id.ll_friend);
        ll_group_top = (LinearLayout) findViewById(R.id.ll_group_top);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);
        ll_message_top = (LinearLayout) findViewById(R.id.ll_message_top);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);
        tv_no_results = (TextView) findViewById(R.id.ac_tv_search_no_results);
    }

    @Override
    protected void setListener() {
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString().trim();
                getList();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
