/*
 * Shows company users as rows with avatar, display name, company name and job, under section
 * headers that show a label and a count in red. getView reuses or inflates a row, caches its child
 * views in a ViewHolder through findView, and passes the row to setData. setData decides from the
 * previous user's admin_flag whether a header is needed. The two counts come from the constructor
 * and can be replaced through the setters. Tapping a row's operate icon hands that row's user to
 * the hosting CompanySecondAdminActivity.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.text.Html;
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
import com.aldanix.hjs.activity.CompanySecondAdminActivity;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class CompanySecondAdminAdapter extends ThreeAdapter implements View.OnClickListener {

    ArrayList<CompanyUser> users;
    RequestOptions options;
    private Integer user_count;
    private Integer admin_count;

    public CompanySecondAdminAdapter(Context context, ArrayList<CompanyUser> users, Integer admin_count, Integer user_count) {
        super(context);
        this.users = users;
        this.admin_count = admin_count;
        this.user_count = user_count;
        options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
    }

    @Override
    public int getCount() {
        // An empty or null list still reports one row, so the list asks getView for position 0 and
        // gets the view from getEmptyView instead of a user row.
        int count = users == null ? 0 : users.size();
        if (count == 0) return 1;
        else return users.size();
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
        // A row is inflated only when no recycled view is offered; storing the holder under
        // TAG_VIEWHOLDER lets later reuse skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_company_second_admin, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        setData(holder, position, users.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, int position, CompanyUser user) {
        // Headers fall at group edges only if users arrive grouped by admin_flag. With flags
        // "2","2","1", position 0 shows the admin_count label, position 1 hides its header because
        // its flag matches the previous one, and position 2 shows the user_count label.
        if (position == 0) {
            holder.ll_top.setVisibility(View.VISIBLE);
            if ("2".equals(user.getAdmin_flag())) {
                holder.tv_index.setText(Html.fromHtml("副管理员(<font color=\"#FF2840\">" + admin_count + "</font>)"));
            } else {
                holder.tv_index.setText(Html.fromHtml("员工(<font color=\"#FF2840\">" + user_count + "</font>)"));
            }
        } else {
            CompanyUser last = users.get(position - 1);
            // Every branch sets ll_top visibility, because a recycled row keeps whatever state its
            // previous item left.
            if (last.getAdmin_flag().equals(user.getAdmin_flag())) {
                holder.ll_top.setVisibility(View.GONE);
            } else {
                holder.ll_top.setVisibility(View.VISIBLE);
                if ("2".equals(user.getAdmin_flag())) {
                    holder.tv_index.setText(Html.fromHtml("副管理员(<font color=\"#FF2840\">" + admin_count + "</font>)"));
                } else {
                    holder.tv_index.setText(Html.fromHtml("员工(<font color=\"#FF2840\">" + user_count + "</font>)"));
                }
            }
        }
        Glide.with(mContext).load(BaseUtil.getFullUrl(user.getAvatar()))
                .apply(options)
                .into(holder.avatar);
        // The remark replaces the nickname unless isNull reports the remark as absent.
        if (!isNull(user.getRemark())) holder.tv_nickname.setText(user.getRemark());
        else holder.tv_nickname.setText(user.getNickname());
        holder.tv_id.setText(user.getCompany_name());
        holder.tv_job.setText(user.getJob());
        if ("10".equals(user.getCompany_auth_flag())) {
            holder.iv_flag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_flag.setVisibility(View.GONE);
        }
        // Both branches set the icon, so a recycled row never keeps another user's image:
        // admin_flag "2" gets the delete image and any other flag gets the settings image.
        if ("2".equals(user.getAdmin_flag())) {
            holder.iv_operate.setImageResource(R.drawable.img_button_delete);
        } else {
            holder.iv_operate.setImageResource(R.drawable.img_button_setting);
        }
        holder.iv_operate.setOnClickListener(this);
        // The user travels as the icon's tag, so onClick reads the row's data from the clicked
        // view and needs no position.
        holder.iv_operate.setTag(R.id.TAG, user);
    }

    private void findView(View v, ViewHolder holder) {
        holder.ll_allitem = v.findViewById(R.id.ll_allitem);
        holder.avatar = v.findViewById(R.id.avatar);
        holder.tv_nickname = v.findViewById(R.id.tv_nickname);
        holder.tv_id = v.findViewById(R.id.tv_id);
        holder.ll_operate = v.findViewById(R.id.ll_operate);
        holder.tv_job = v.findViewById(R.id.tv_job);
        holder.iv_operate = v.findViewById(R.id.iv_operate);
        holder.tv_index = v.findViewById(R.id.tv_index);
        holder.iv_flag = v.findViewById(R.id.iv_flag);
        holder.ll_top = v.findViewById(R.id.ll_top);
    }

    /**
     * Holds the user whose operate icon was tapped last, and stays null until the first tap.
     */
    public CompanyUser companyUser;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_operate:
                // The cast needs the adapter to be built with a CompanySecondAdminActivity as its
                // context; any other context throws ClassCastException here.
                companyUser = (CompanyUser) view.getTag(R.id.TAG);
                ((CompanySecondAdminActivity) mContext).userOperate(companyUser);
                break;
        }
    }

    private static class ViewHolder {
        CustomShapeImageView avatar;
        TextView tv_nickname;
        TextView tv_job;
        LinearLayout ll_top;
        LinearLayout ll_allitem;
        LinearLayout ll_operate;
        TextView tv_id;
        ImageView iv_operate;
        TextView tv_index;
        ImageView iv_flag;
    }

    /**
     * A new count shows only in rows bound after this call, so the list must redraw before
     * existing headers change.
     */
    public void setAdmin_count(Integer admin_count) {
        this.admin_count = admin_count;
    }

    public void setUser_count(Integer user_count) {
        this.user_count = user_count;
    }
}
