package com.aldanix.hjs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

/**
 * 选择联系人：checkflag 0 已在（不可改），1 未选，2 已选；keytype 5（选新群主）只能选一人
 */
public class SelectFriendsAdapter extends ThreeAdapter implements View.OnClickListener {
    private ArrayList<Friend> friends;
    private String keytype;
    private RequestOptions options;

    public SelectFriendsAdapter(Context context, ArrayList<Friend> friends, String keytype) {
        super(context);
        this.friends = friends;
        this.keytype = keytype;
        options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_select_friends, null);
            holder = new ViewHolder();
            holder.ll_allitem = (LinearLayout) convertView.findViewById(R.id.ll_allitem);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.avatar = (CustomShapeImageView) convertView.findViewById(R.id.avatar);
            holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, position, friends.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, int position, Friend friend) {
        String letter = friend.getLetter();
        if (position != 0 && letter != null && letter.equalsIgnoreCase(friends.get(position - 1).getLetter())) {
            letter = "";
        }
        if (TextUtils.isEmpty(letter)) {
            holder.tv_index.setVisibility(View.GONE);
        } else {
            holder.tv_index.setVisibility(View.VISIBLE);
            holder.tv_index.setText(letter.toUpperCase());
        }
        Glide.with(mContext).load(BaseUtil.getFullUrl(friend.getAvatar())).apply(options).into(holder.avatar);
        holder.tv_nickname.setText(isNull(friend.getRemark()) ? friend.getNickname() : friend.getRemark());
        holder.tv_job.setText(friend.getJob());
        holder.cb_select.setChecked(!"1".equals(friend.getCheckflag()));
        holder.cb_select.setEnabled(!"0".equals(friend.getCheckflag()));
        holder.ll_allitem.setTag(R.id.TAG, friend);
        holder.ll_allitem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Friend friend = (Friend) v.getTag(R.id.TAG);
        if ("0".equals(friend.getCheckflag())) {
            return;
        }
        boolean select = !"2".equals(friend.getCheckflag());
        if ("5".equals(keytype) && select) {
            for (Friend f : friends) {
                if ("2".equals(f.getCheckflag())) {
                    f.setCheckflag("1");
                }
            }
        }
        friend.setCheckflag(select ? "2" : "1");
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        LinearLayout ll_allitem;
        CheckBox cb_select;
        CustomShapeImageView avatar;
        TextView tv_nickname;
        TextView tv_job;
        TextView tv_index;
    }
}
