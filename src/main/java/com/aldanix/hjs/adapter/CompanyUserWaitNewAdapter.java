/*
 * Lists member certification requests, split into two groups by each item's type, with a header on
 * the first row of each group. Type "1" is headed as the last 3 days and any other type as older
 * than that. Each row shows avatar, name, company and job, and its auth_flag picks between an
 * operate button and a status label. Tapping the operate button stores the row's item in the
 * public item field and hands it to CompanyUserWaitNewActivity.companyAuthOperate. A null or empty
 * list still reports one row, so getView can return the placeholder from getEmptyView.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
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
import com.aldanix.hjs.activity.CompanyUserWaitNewActivity;
import com.aldanix.hjs.model.WaitItem;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

/**
 * Description: 成员认证申请
 */
public class CompanyUserWaitNewAdapter extends ThreeAdapter implements View.OnClickListener {

    /**
     * Held by reference; items of the same type should be adjacent, since headers only compare
     * each row with its neighbour.
     */
    ArrayList<WaitItem> items;
    RequestOptions options;
    /**
     * The item of the last row whose operate button was tapped; it is also passed directly to the
     * activity.
     */
    public WaitItem item;

    public CompanyUserWaitNewAdapter(Context context, ArrayList<WaitItem> items) {
        super(context);
        this.items = items;
        options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
    }
    @Override
    public int getCount() {
        int count = 0;
        if (null != items) {
            count = items.size();
        }

        // One row is reported for a null or empty list, so getView can return the placeholder; 4
        // items give 4 rows.
        if (count == 0) {
            return 1;
        }

        return items.size();
    }

    @Override
    public boolean isEmpty() {
        int count = 0;
        if (null != items) {
            count = items.size();
        }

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

        ViewHolder viewHolder;
        // A recycled row keeps its holder under TAG_VIEWHOLDER, so the lookups happen only on
        // inflation.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_new_friend, null);
            viewHolder = new ViewHolder();
            findView(convertView, viewHolder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(viewHolder, position, items.get(position));
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position, WaitItem item) {
        // The first row always gets a header; later rows get one only when their type differs from
        // the previous row's. Types 1, 1, 2, 2 give headers at positions 0 and 2.
        if (position == 0) {
            viewHolder.tv_index.setVisibility(View.VISIBLE);
            if ("1".equals(item.getType())) {
                viewHolder.tv_index.setText("近3天");
            } else {
                viewHolder.tv_index.setText("3天前");
            }
        } else {
            WaitItem lastData = items.get(position - 1);
            // The previous item's type is dereferenced here, so it must not be null.
            if (lastData.getType().equals(item.getType())) {
                viewHolder.tv_index.setVisibility(View.GONE);
            } else {//不等于上一个类型
                viewHolder.tv_index.setVisibility(View.VISIBLE);
                if ("1".equals(item.getType())) {
                    viewHolder.tv_index.setText("近3天");
                } else {
                    viewHolder.tv_index.setText("3天前");
                }
            }
        }

        Glide.with(mContext)
                .load(BaseUtil.getFullUrl(item.getAvatar()))
                .apply(options)
                .into(viewHolder.avatar);
        if (!isNull(item.getRemark())) {
            viewHolder.tv_nickname.setText(item.getRemark());
        } else {
            viewHolder.tv_nickname.setText(item.getNickname());
        }
        viewHolder.tv_id.setText(item.getQcc_company_name());
        viewHolder.tv_job.setText(item.getJob());
        // The flag icon is always hidden in this list.
        viewHolder.iv_flag.setVisibility(View.GONE);
        String flag = item.getAuth_flag();
        // Only "0" shows the operate button and wires its click; "1" and "10" hide it and show a
        // status text instead.
        if ("0".equals(flag)) {//认证中
            viewHolder.tv_status.setVisibility(View.GONE);
            viewHolder.ll_operate.setVisibility(View.VISIBLE);
            // The listener and tag are set only in this branch, because the other states keep the
            // operate area hidden.
            viewHolder.iv_operate.setOnClickListener(this);
            viewHolder.iv_operate.setTag(R.id.TAG, item);
        } else if ("1".equals(flag)) {//已拒绝
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.ll_operate.setVisibility(View.GONE);
            viewHolder.tv_status.setText("已拒绝");
        } else if ("10".equals(flag)) {//已同意
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.ll_operate.setVisibility(View.GONE);
            viewHolder.tv_status.setText("已认证");

        }
    }

    private void findView(View convertView, ViewHolder viewHolder) {
        viewHolder.ll_allitem = (LinearLayout) convertView.findViewById(R.id.ll_allitem);
        viewHolder.avatar = (CustomShapeImageView) convertView.findViewById(R.id.avatar);
        viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
        viewHolder.ll_operate = (LinearLayout) convertView.findViewById(R.id.ll_operate);
        viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        viewHolder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
        viewHolder.iv_operate = (ImageView) convertView.findViewById(R.id.iv_operate);
        viewHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
        viewHolder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
    }

    static private class ViewHolder {
        LinearLayout ll_allitem;
        CustomShapeImageView avatar;
        TextView tv_nickname;
        TextView tv_id;
        TextView tv_job;
        LinearLayout ll_operate;
        TextView tv_status;
        ImageView iv_operate;
        TextView tv_index;
        ImageView iv_flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_operate:
                // Stored before the call so item names the tapped row; the cast requires the
                // context to be a CompanyUserWaitNewActivity.
                item = (WaitItem) v.getTag(R.id.TAG);
                ((CompanyUserWaitNewActivity) mContext).companyAuthOperate(item);
                break;

            default:
                break;
        }
    }
}
