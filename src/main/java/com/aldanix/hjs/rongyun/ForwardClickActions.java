package com.aldanix.hjs.rongyun;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.aldanix.hjs.activity.ForwardActivity;

import java.util.ArrayList;

import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;

/**
 * 会话中长按选中消息后的“转发”操作：把选中的消息交给转发页面
 */
public class ForwardClickActions implements IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_share, context.getTheme());
    }

    @Override
    public void onClick(Fragment curFragment) {
        ConversationFragment fragment = (ConversationFragment) curFragment;
        ArrayList<Message> messages = new ArrayList<>(fragment.getCheckedMessages());
        if (messages.isEmpty()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ForwardActivity.class);
        intent.putParcelableArrayListExtra("forward_message_list", messages);
        fragment.startActivity(intent);
    }
}
