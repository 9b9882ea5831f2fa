/*
 * Binds recent chat conversations for a forwarding screen, showing each conversation's avatar and
 * name, and asks the host to show a forward dialog when one is tapped. For private chats, the
 * details come from RongUserInfoManager's user info lookup by target id. Every other conversation
 * type is looked up as group info. Avatars load through ImageLoader with the application's shared
 * display options.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.ForwardActivity;
import com.aldanix.hjs.rongyun.server.widget.SelectableRoundedImageView;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class RecentListAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    /**
     * Held for the click handler, which casts it to ForwardActivity.
     */
    private Context mContext;

    private ArrayList<Conversation> conversations;

    public RecentListAdapter(Context mContext, ArrayList<Conversation> conversations) {
        super(R.layout.item_recent_list, conversations);

        this.mContext = mContext;

        this.conversations = conversations;
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation conversation) {

        SelectableRoundedImageView item_iv_record_image = (SelectableRoundedImageView) helper.getView(R.id.item_iv_record_image);

        // Types are compared by their names. Any type other than PRIVATE takes the group branch.
        if (conversation.getConversationType().getName().equals(Conversation.ConversationType.PRIVATE.getName())) {

            // When this lookup gives null, the avatar and name are not set for this row.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());

            if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.getPortraitUri().toString(), item_iv_record_image, BaseApplication.getInstance().getOptions());

            helper.setText(R.id.item_tv_chat_name, userInfo.getName());
            }

        } else {

            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());

            if (groupInfo != null) {
            ImageLoader.getInstance().displayImage(groupInfo.getPortraitUri().toString(), item_iv_record_image, BaseApplication.getInstance().getOptions());

            helper.setText(R.id.item_tv_chat_name, groupInfo.getName());
            }
        }

        View allitem = helper.getView(R.id.allitem);
        // The conversation is stored on the row's tag and a listener is attached on every bind, so
        // a tap uses the conversation currently shown. The context must be a ForwardActivity for
        // the cast in the handler to succeed.
        allitem.setTag(R.id.TAG, conversation);
        allitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Conversation conversation = (Conversation) v.getTag(R.id.TAG);

                ((ForwardActivity) mContext).showForwardDialog(conversation);
            }
        });
    }
}
