package com.aldanix.hjs.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 社交页内嵌的会话列表（私聊、群聊）
 */
public class SubConversationListFragment extends ConversationListFragment {
}
