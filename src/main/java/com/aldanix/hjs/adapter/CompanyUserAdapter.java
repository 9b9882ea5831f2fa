/*
 * Shows company users as letter-grouped rows with avatar, display name, company name, job and a
 * delete action. getView reuses or inflates a row, caches its views in a ViewHolder, and passes
 * the row to setData, which puts a letter header on the first row of each group. Tapping a row's
 * operate text records that user in the public companyUser field and asks the hosting
 * CompanyUserActivity to show its dialog. Swipe support comes from BaseSwipListAdapter, but every
 * row reports swipe as disabled.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.ChatOtherInfoActivity;
import com.aldanix.hjs.activity.CompanyUserActivity;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.swipemenulistview.BaseSwipListAdapter;
import com.aldanix.hjs.view.CustomShapeImageView;

import java.util.ArrayList;

public class CompanyUserAdapter extends BaseSwipListAdapter implements View.OnClickListener {

    /**
     * Holds the user whose delete action was tapped last, and stays null until the first tap.
     */
    public CompanyUser companyUser;
    RequestOptions options;
    ArrayList<CompanyUser> users;
    private User user;

    public CompanyUserAdapter(Context context, ArrayList<CompanyUser> users) {
        super(context);
        this.users = users;
        user = BaseApplication.getInstance().getCurrentUser();
        options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
    }

    @Override
    public int getCount() {
        // Unlike the sibling adapters, an empty or null list reports zero rows, so the list asks
        // getView for no rows at all.
        int count = users == null ? 0 : users.size();
        if (count != 0) return users.size();
        else return 0;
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
        int count = users == null ? 0 : users.size();
        return count == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) return getEmptyView(parent);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_friendadd, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        setData(holder, position, users.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, int position, CompanyUser user) {
        String currentStr = user.getLetter();
        // the letter header is shown only on the first item of each letter group
        if (position != 0 && users.get(position - 1).getLetter().equalsIgnoreCase(currentStr)) currentStr = "";
        String nextStr = position + 1 < users.size() - 1 ? users.get(position + 1).getLetter() + "" : "";
        if (TextUtils.isEmpty(currentStr)) holder.tv_index.setVisibility(View.GONE);
        else {
            holder.tv_index.setVisibility(View.VISIBLE);
            holder.tv_index.setText(currentStr.toUpperCase());
        }
        Glide.with(mContext).load(BaseUtil.getFullUrl(user.getAvatar()))
                .apply(options)
                .into(holder.avatar);
        // The remark replaces the nickname unless isNull reports the remark as absent.
        if (!isNull(user.getRemark())) holder.tv_nickname.setText(user.getRemark());
        else holder.tv_nickname.setText(user.getNickname());
        holder.tv_id.setText(user.getCompany_name());
        holder.tv_job.setText(user.getJob());
        // The listener, tag and label are set again on every bind, so a recycled row always acts
        // on its current user.
        holder.tv_operate.setOnClickListener(this);
        holder.tv_operate.setTag(R.id.TAG, user);
        holder.tv_operate.setText("删除");
        // Both branches set iv_flag, so a recycled row never keeps another user's badge; only a
        // company_auth_flag of "10" shows it.
        if ("10".equals(user.getCompany_auth_flag())) {
            holder.iv_flag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_flag.setVisibility(View.GONE);
        }
    }

    private void findView(View v, ViewHolder holder) {
        holder.tv_index = v.findViewById(R.id.tv_index);
        holder.ll_allitem = v.findViewById(R.id.ll_allitem);
        holder.avatar = v.findViewById(R.id.avatar);
        holder.tv_nickname = v.findViewById(R.id.tv_nickname);
        holder.tv_id = v.findViewById(R.id.tv_id);
        holder.tv_job = v.findViewById(R.id.tv_job);
        holder.tv_operate = v.findViewById(R.id.tv_operate);
        holder.iv_flag = v.findViewById(R.id.iv_flag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operate:
                companyUser = (CompanyUser) view.getTag(R.id.TAG);
                ((CompanyUserActivity) mContext).showButtonDialog();
                break;
            case R.id.ll_allitem:
                // Opens the user's profile screen with the tagged user's id as "user_id".
                CompanyUser user = (CompanyUser) view.getTag(R.id.TAG);
                Intent intent = new Intent(mContext, ChatOtherInfoActivity.class);
                intent.putExtra("user_id", user.getId());
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        return false;
    }

    private static class ViewHolder {
        CustomShapeImageView avatar;
        TextView tv_nickname;
        TextView tv_job;
        TextView tv_index;
        LinearLayout ll_allitem;
        TextView tv_id;
        TextView tv_operate;
        ImageView iv_flag;
    }
}
