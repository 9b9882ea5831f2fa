/*
 * Shows a selectable list of contacts grouped under letter headers, with avatar, display name,
 * company, job and a verified badge. Tapping a row flips that entry's checked flag in the list
 * that was passed in and redraws, so the caller can read the selection straight from its own
 * BlackList objects.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.BlackList;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class BlackListAdapter extends ThreeAdapter implements View.OnClickListener {
    ArrayList<BlackList> blackLists;
    RequestOptions options;

    public BlackListAdapter(Context mContext, ArrayList<BlackList> blackLists) {
        super(mContext);
        this.blackLists = blackLists;
        // While an avatar loads, the default avatar is shown, and loaded images are
        // center-cropped.
        options = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so no placeholder row is requested here.
        int count = blackLists == null ? 0 : blackLists.size();
        return count == 0 ? 0 : blackLists.size();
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
    public boolean isEmpty() {
        int count = blackLists == null ? 0 : blackLists.size();
        return count == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_select_friend, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, position, blackLists.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, int position, BlackList obj) {
        // A row shows its letter as a header only when it differs, ignoring case, from the
        // previous row's letter. For rows with letters A, a and B, the headers are A, none and B.
        // The letter of the previous row must not be null.
        String catalog = obj.getLetter();
        if (position != 0) {
            String a = blackLists.get(position - 1).getLetter();
            if (a.equalsIgnoreCase(catalog)) {
                catalog = "";
            }
        }
        if (position + 1 < (blackLists.size() - 1)) {
            String b = "";
            b += blackLists.get(position + 1).getLetter();
        }
        if (TextUtils.isEmpty(catalog)) {
            holder.tv_index.setVisibility(View.GONE);
        } else {
            holder.tv_index.setVisibility(View.VISIBLE);
            // Headers are shown in upper case, whatever case the letter is stored in.
            holder.tv_index.setText(catalog.toUpperCase());
        }
        //加载头像
        Glide.with(mContext).load(BaseUtil.getFullUrl(obj.getAvatar())).apply(options).into(holder.avatar);
        //设置昵称
        if (!isNull(obj.getRemark())) {
            // A non-empty remark is shown instead of the nickname.
            holder.tv_nickname.setText(obj.getRemark());
        } else {
            holder.tv_nickname.setText(obj.getNickname());
        }
        // The company name is shown in the view named tv_id.
        holder.tv_id.setText(obj.getCompany_name());
        holder.tv_job.setText(obj.getJob());
        // The badge appears only when the company auth flag is exactly the string "10"; any other
        // value, null included, hides it.
        if ("10".equals(obj.getCompany_auth_flag())) {
            holder.iv_flag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_flag.setVisibility(View.GONE);
        }
        // The icon reflects the checked flag that onClick toggles.
        if (obj.isChecked()) {
            holder.iv_select.setImageResource(R.drawable.img_sjk_select);
        } else {
            holder.iv_select.setImageResource(R.drawable.img_sjk_agree);
        }
        // The entry is stored on the row so onClick can find which one was tapped.
        holder.ll_allitem.setTag(R.id.TAG, obj);
        holder.ll_allitem.setOnClickListener(this);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.ll_allitem = convertView.findViewById(R.id.ll_allitem);
        holder.avatar = convertView.findViewById(R.id.avatar);
        holder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
        holder.tv_id = convertView.findViewById(R.id.tv_id);
        holder.tv_job = convertView.findViewById(R.id.tv_job);
        holder.tv_index = convertView.findViewById(R.id.tv_index);
        holder.iv_flag = convertView.findViewById(R.id.iv_flag);
        holder.iv_select = convertView.findViewById(R.id.iv_select);
    }

    private static class ViewHolder {
        LinearLayout ll_allitem;
        CustomShapeImageView avatar;
        TextView tv_nickname, tv_id, tv_job, tv_index;
        ImageView iv_flag, iv_select;
    }


    /**
     * Toggles the tapped entry's checked flag and redraws the whole list. Each entry toggles on
     * its own, so several can be checked at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_allitem:
                BlackList blackList = (BlackList) v.getTag(R.id.TAG);
                if (blackList.isChecked()) {
                    blackList.setChecked(false);
                } else {
                    blackList.setChecked(true);
                }
                notifyDataSetChanged();
                break;
        }
    }
}
