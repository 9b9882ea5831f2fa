/*
 * Passes every call through to the imported ConversationListAdapter except bindView. For
 * DISCUSSION conversations, bindView first sets REMIND_ONLY as the unread type, then lets the base
 * class draw the row with it.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * Description: 会话列表适配器，讨论组会话的未读消息只做提醒，不显示未读数
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // Row creation is left entirely to the base class.
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        //讨论组未读消息只做提醒，不显示未读数
        if (null != data && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        // Runs after the type change, so the base class renders with it; null data skips the
        // change and comes straight here.
        super.bindView(v, position, data);
    }

}
