// Stand-in for RongCloud IMKit's chat pane (io.rong.imkit.fragment.ConversationFragment), which can't be had here:
// the conversation named by its uri (rong://<package>/conversation/<type>?targetId=..) as a list of its stored messages
// (read while it shows), each drawn by its registered item provider (else as a one-line summary), over the input bar
// (RongExtension), which also takes the results of the pickers its plugins open.
// Taps and long presses go to RongIM's ConversationBehaviorListener first; an unhandled long press picks the message
// and shows the more-click actions, which read getCheckedMessages().
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends UriFragment {
    private final List<Message> messages = new ArrayList<>();
    private List<Message> checked = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private LinearLayout actionBar;
    private RongExtension extension;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout messageLayout = new FrameLayout(context);
        messageLayout.setId(RongUtils.getViewId(context, "rc_layout_msg_list"));
        ListView list = new ListView(context);
        list.setId(RongUtils.getViewId(context, "rc_list"));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(view, position);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageLongClick(view, position);
                return true;
            }
        });
        messageLayout.addView(list);
        root.addView(messageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        actionBar = new LinearLayout(context);
        actionBar.setVisibility(View.GONE);
        root.addView(actionBar);
        extension = new RongExtension(context);
        extension.setId(RongUtils.getViewId(context, "rc_extension"));
        extension.setConversation(this, getConversationType(), getTargetId());
        root.addView(extension);
        return root;
    }

    public String getTargetId() {
        return getUri() == null ? null : getUri().getQueryParameter("targetId");
    }

    public Conversation.ConversationType getConversationType() {
        String name = getUri() == null ? null : getUri().getLastPathSegment();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return Conversation.ConversationType.PRIVATE;
    }

    public List<IClickActions> getMoreClickActions() {
        return new ArrayList<>();
    }

    public boolean showMoreClickItem() {
        return false;
    }

    public List<Message> getCheckedMessages() {
        return checked;
    }

    /** True when it closed the picked messages' action bar. */
    public boolean onBackPressed() {
        if (actionBar != null && actionBar.getVisibility() == View.VISIBLE) {
            endPicking();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    protected void refresh() {
        RongIMClient.getInstance().clearMessagesUnreadStatus(getConversationType(), getTargetId(), null);
        RongIM.getInstance().getHistoryMessages(getConversationType(), getTargetId(), -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        messages.clear();
                        messages.addAll(list);
                        Collections.reverse(messages);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void onMessageClick(View view, int position) {
        Message message = messages.get(position);
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        if (listener == null || !listener.onMessageClick(getActivity(), view, message)) {
            IContainerItemProvider.MessageProvider provider = RongContext.getMessageTemplate(message.getContent().getClass());
            if (provider != null) {
                provider.onItemClick(view, position, message.getContent(), UIMessage.obtain(message));
            }
        }
    }

    private void onMessageLongClick(View view, int position) {
        Message message = messages.get(position);
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        if ((listener == null || !listener.onMessageLongClick(getActivity(), view, message)) && showMoreClickItem()) {
            if (!checked.contains(message)) {
                checked.add(message);
            }
            actionBar.removeAllViews();
            for (final IClickActions action : getMoreClickActions()) {
                ImageView button = new ImageView(getActivity());
                button.setImageDrawable(action.obtainDrawable(getActivity()));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick(ConversationFragment.this);
                        endPicking();
                    }
                });
                actionBar.addView(button);
            }
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    private void endPicking() {
        checked = new ArrayList<>();
        actionBar.setVisibility(View.GONE);
    }

    private String senderName(Message message, UserInfo user) {
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), message.getSenderUserId());
            if (member != null) {
                return member.getNickname();
            }
        }
        return user == null ? message.getSenderUserId() : user.getName();
    }

    private class MessageAdapter extends BaseAdapter {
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
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final Message message = messages.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            final UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            TextView name = new TextView(context);
            name.setText(senderName(message, user));
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null && user != null) {
                        listener.onUserPortraitClick(context, message.getConversationType(), user);
                    }
                }
            });
            row.addView(name);
            IContainerItemProvider.MessageProvider provider = RongContext.getMessageTemplate(message.getContent().getClass());
            View body;
            if (provider != null) {
                body = provider.newView(context, row);
                provider.bindView(body, position, UIMessage.obtain(message));
            } else {
                TextView text = new TextView(context);
                text.setText(RongContext.getContentSummary(context, message.getContent()));
                body = text;
            }
            row.addView(body);
            return row;
        }
    }
}
