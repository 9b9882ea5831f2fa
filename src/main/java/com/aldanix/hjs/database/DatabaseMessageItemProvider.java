/*
 * Draws chat bubbles for database-share messages and builds their one-line summaries. newView
 * inflates the bubble layout and caches its views in a holder stored as the view tag. bindView
 * reads that holder back to fill in the image, name and company, and it picks the bubble side from
 * the message direction. The context-aware summary words the share by whether the current user
 * sent it.
 */
package com.aldanix.hjs.database;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Binds this provider to DatabaseMessage content, with no send progress and with read state shown.
 */
@ProviderTag(messageContent = DatabaseMessage.class, showProgress = false, showReadState = true)
public class DatabaseMessageItemProvider extends IContainerItemProvider.MessageProvider<DatabaseMessage> {
    private static final String TAG = "DatabaseMessageItemProvider";


    @Override
    public View newView(Context context, ViewGroup group) {
         // Inflated without a parent, so the layout is not attached to the group here.
         View view = LayoutInflater.from(context).inflate(R.layout.rc_message_database, null);
         ViewHolder holder = new ViewHolder();
         holder.mImage = (AsyncImageView) view.findViewById(R.id.rc_img);
         holder.mName = (TextView) view.findViewById(R.id.rc_name);
         holder.mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
         holder.rc_company = (TextView) view.findViewById(R.id.rc_company);
         // bindView depends on this tag to find the cached views without looking them up again.
         view.setTag(holder);
         return view;
    }

    @Override
    public void bindView(View v, int position, DatabaseMessage content, UIMessage message) {
        ViewHolder holder  =  (ViewHolder) v.getTag();
        // The avatar and name are set only when present. The company line is cleared explicitly
        // when the name is empty, so no earlier text stays in a reused view.
        if(!TextUtils.isEmpty(content.getImgUrl())){
            holder.mImage.setAvatar(content.getImgUrl(), R.drawable.default_image_130_130);
        }
        if(!TextUtils.isEmpty(content.getName())) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content.getName());
            AndroidEmoji.ensure(builder);
            holder.mName.setText(builder);
        }
        if(!TextUtils.isEmpty(content.getDataName())){
            holder.rc_company.setText(content.getDataName());
        }else{
            holder.rc_company.setText("");
        }
        // Received messages use the left bubble, and every other direction uses the right one.
        if(message.getMessageDirection() == Message.MessageDirection.RECEIVE){
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }else{
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        }
    }

    @Override
    public Spannable getContentSummary(DatabaseMessage data) {
        // Returns no summary. The overload that takes a Context builds the real text.
        return null;
    }


    /**
     * When the sender id matches the current user, the summary uses the to-others template filled
     * with the share name. Otherwise it uses the to-me template filled with the sender name and
     * the share name. A null message, or one with an empty sender id or name, gets a fixed label
     * instead.
     */
    @Override
    public Spannable getContentSummary(Context context, DatabaseMessage data) {
        // 区分自己发出的分享与他人发来的分享
        if(data != null && !TextUtils.isEmpty(data.getSendUserId()) && !TextUtils.isEmpty(data.getSendUserName())) {
            if(data.getSendUserId().equals(RongIM.getInstance().getCurrentUserId())){
                String context1 = context.getResources().getString(R.string.rc_recommend_clause_to_others);
                return new SpannableString(String.format(context1, data.getName()));
            } else {
                String context1 = context.getResources().getString(R.string.rc_recommend_clause_to_me);
                return new SpannableString(String.format(context1, data.getSendUserName(), data.getName()));
            }
        }else{
            return new SpannableString("[数据库]");
        }
    }

    @Override
    public void onItemClick(View view, int position, DatabaseMessage content, UIMessage message) {

    }

    private static class ViewHolder {
        AsyncImageView mImage;
        TextView mName;
        TextView rc_company;
        LinearLayout mLayout;
    }
}
