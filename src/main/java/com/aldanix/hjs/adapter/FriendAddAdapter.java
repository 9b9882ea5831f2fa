/*
 * Shows incoming friend requests as rows with avatar, name, company, job and badge. Each row shows
 * either a status label or an operate label, chosen by the auth flag. Tapping a row opens
 * ChatOtherInfoActivity for that user. The Friend shown is stored on the row under R.id.TAG, where
 * the shared click handler reads it back. Count is 0 when the list is empty.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.ChatOtherInfoActivity;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

//好友申请
public class FriendAddAdapter extends ThreeAdapter implements OnClickListener {
    ArrayList<Friend> friends;
    RequestOptions options;

    public FriendAddAdapter(Context context, ArrayList<Friend> friends) {
        super(context);
        this.friends = friends;
        // Built once and shared by all rows: the default avatar shows as placeholder, and images
        // are center-cropped.
        options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
    }

    @Override
    public int getCount() {
        int count = friends == null ? 0 : friends.size();
        if (count != 0) {
            count = friends.size();
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        int count = friends == null ? 0 : friends.size();
        return count == 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_friendadd, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        Friend friend = friends.get(position);
        setData(holder, position, friend);
        return convertView;
    }

    private void setData(ViewHolder holder, int position, Friend friend) {
        Glide.with(mContext).load(BaseUtil.getFullUrl(friend.getAvatar())).apply(options).into(holder.avatar);
        // Remark first, otherwise nickname; this list has no group-nickname step.
        if (!isNull(friend.getRemark())) {
            holder.tv_nickname.setText(friend.getRemark());
        } else {
            holder.tv_nickname.setText(friend.getNickname());
        }
        holder.tv_id.setText(friend.getCompany_name());
        holder.tv_job.setText(friend.getJob());
        // The badge shows only for company_auth_flag "10"; visibility is set both ways so recycled
        // rows never keep a stale badge.
        if ("10".equals(friend.getCompany_auth_flag())) {
            holder.iv_flag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_flag.setVisibility(View.GONE);
        }
        // tv_status and tv_operate are mutually exclusive: auth_flag "10" shows the status, and
        // anything else, null included, shows the operate label.
        if ("10".equals(friend.getAuth_flag())) {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_operate.setVisibility(View.GONE);
        } else {
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_operate.setVisibility(View.VISIBLE);
        }
        // Re-tagged and re-bound on each bind so a recycled row opens the friend it now shows.
        holder.ll_allitem.setTag(R.id.TAG, friend);
        holder.ll_allitem.setOnClickListener(this);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.ll_allitem = (LinearLayout) convertView.findViewById(R.id.ll_allitem);
        holder.avatar = (CustomShapeImageView) convertView.findViewById(R.id.avatar);
        holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
        holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
        holder.tv_operate = (TextView) convertView.findViewById(R.id.tv_operate);
        holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        holder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_allitem:
                // The Friend comes from the tag set in setData, and its id is passed on as
                // user_id.
                Friend friend = (Friend) v.getTag(R.id.TAG);
                Intent intent = new Intent(mContext, ChatOtherInfoActivity.class);
                intent.putExtra("user_id", friend.getId());
                mContext.startActivity(intent);
                break;
        }
    }

    private static class ViewHolder {
        LinearLayout ll_allitem;
        CustomShapeImageView avatar;
        TextView tv_nickname;
        TextView tv_id;
        TextView tv_job;
        ImageView iv_flag;
        TextView tv_operate;
        TextView tv_status;
    }
}
