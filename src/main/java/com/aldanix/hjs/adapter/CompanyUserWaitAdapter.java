/*
 * Shows members waiting for review as cards, one per WaitItem, each with join time, name, company,
 * job, avatar, phone and email. Every card has three buttons, and each one passes the card's item
 * through its view tag. On a tap the handler first stores that item in the public waitItem field,
 * then calls CompanyUserWaitActivity. ll_phone calls showCallDialog, ll_tongguo calls
 * companyAuthOperate("1") and ll_jujue calls companyAuthOperate("2"). A null or empty list still
 * yields one row, a placeholder stretched to the parent's height.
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
import com.aldanix.hjs.activity.CompanyUserWaitActivity;
import com.aldanix.hjs.model.WaitItem;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

/**
 * Description: 待审核成员
 */
public class CompanyUserWaitAdapter extends ThreeAdapter implements View.OnClickListener {

    /**
     * Held by reference; null is treated as empty.
     */
    private ArrayList<WaitItem> waits;

    public CompanyUserWaitAdapter(Context context, ArrayList<WaitItem> waits) {
        super(context);
        this.waits = waits;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (null != waits) {
            count = waits.size();
        }

        // One row is reported when there is nothing to show, so getView can return the
        // placeholder; 0 items give 1 row, 3 items give 3.
        if (count == 0) {
            return 1;
        }
        return waits.size();
    }

    @Override
    public boolean isEmpty() {
        int count = 0;
        if (null != waits) {
            count = waits.size();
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
            View emptyView = getEmptyView(parent);

            /**
             * 高度填充整个父布局，使其能够垂直居中
             */
            emptyView.setMinimumHeight(parent.getMeasuredHeight());
            // The measured height is read when getView runs, so it is 0 if the parent has not been
            // measured yet.
            return emptyView;
        }

        CompanyUserWaitAdapter.ViewHolder viewHolder;
        // A recycled card keeps its holder under TAG_VIEWHOLDER, so the view lookups run only on
        // inflation.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_company_user_wait, null);
            viewHolder = new CompanyUserWaitAdapter.ViewHolder();
            findView(convertView, viewHolder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (CompanyUserWaitAdapter.ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        WaitItem item = waits.get(position);
        setData(position, viewHolder, item);
        return convertView;
    }

    private void setData(int position, ViewHolder viewHolder, WaitItem item) {
        viewHolder.tv_createtime.setText(ThreeUtil.transTimeChat(item.getJointime()));
        // Both name views get the same text: the remark unless isNull rejects it, otherwise the
        // nickname.
        if (!isNull(item.getRemark())) {
            viewHolder.tv_nickname.setText(item.getRemark());
        } else {
            viewHolder.tv_nickname.setText(item.getNickname());
        }

        if (!isNull(item.getRemark())) {
            viewHolder.tv_nickname_1.setText(item.getRemark());
        } else {
            viewHolder.tv_nickname_1.setText(item.getNickname());
        }
        viewHolder.tv_campany_name.setText(item.getQcc_company_name());
        viewHolder.tv_bmzw.setText(item.getJob());
        // Built anew on each bind, with the same placeholder and center crop the other adapters
        // keep in a field.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
        Glide.with(mContext)
                .load(BaseUtil.getFullUrl(item.getAvatar()))
                .apply(options)
                .into(viewHolder.iv_avatar);
        viewHolder.tv_phone.setText(item.getMobile());
        viewHolder.tv_email.setText(item.getEmail());

        // All three buttons carry the same item and share this adapter as their listener, so
        // onClick tells them apart by view id.
        viewHolder.ll_phone.setOnClickListener(this);
        viewHolder.ll_phone.setTag(R.id.TAG, item);
        viewHolder.ll_tongguo.setOnClickListener(this);
        viewHolder.ll_tongguo.setTag(R.id.TAG, item);
        viewHolder.ll_jujue.setOnClickListener(this);
        viewHolder.ll_jujue.setTag(R.id.TAG, item);
    }

    private void findView(View convertView, CompanyUserWaitAdapter.ViewHolder viewHolder) {
        viewHolder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
        viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        viewHolder.tv_nickname_1 = (TextView) convertView.findViewById(R.id.tv_nickname_1);
        viewHolder.tv_campany_name = (TextView) convertView.findViewById(R.id.tv_campany_name);
        viewHolder.tv_bmzw = (TextView) convertView.findViewById(R.id.tv_bmzw);
        viewHolder.iv_avatar = (android.widget.ImageView) convertView.findViewById(R.id.iv_avatar);
        viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        viewHolder.tv_email = (TextView) convertView.findViewById(R.id.tv_email);
        viewHolder.ll_phone = (LinearLayout) convertView.findViewById(R.id.ll_phone);
        viewHolder.ll_tongguo = (LinearLayout) convertView.findViewById(R.id.ll_tongguo);
        viewHolder.ll_jujue = (LinearLayout) convertView.findViewById(R.id.ll_jujue);
    }

    @Override
    public void onClick(View v) {
        // The cast in each case requires the adapter's context to be a CompanyUserWaitActivity.
        switch (v.getId()) {
            case R.id.ll_phone:
                // Stored before the activity call, so waitItem names the tapped card while that
                // method runs.
                waitItem = (WaitItem) v.getTag(R.id.TAG);
                ((CompanyUserWaitActivity) mContext).showCallDialog();
                break;
            case R.id.ll_tongguo:
                // ll_tongguo passes "1" and ll_jujue below passes "2" to the same activity method,
                // after storing the item the same way.
                waitItem = (WaitItem) v.getTag(R.id.TAG);
                ((CompanyUserWaitActivity) mContext).companyAuthOperate("1");
                break;
            case R.id.ll_jujue:
                waitItem = (WaitItem) v.getTag(R.id.TAG);
                ((CompanyUserWaitActivity) mContext).companyAuthOperate("2");
                break;

            default:
                break;
        }
    }

    /**
     * Cached child views of one card, filled once by findView at inflation.
     */
    static private class ViewHolder {
        TextView tv_createtime;//待办时间
        TextView tv_nickname;//待办人昵称
        TextView tv_nickname_1;//待办人昵称
        TextView tv_campany_name;//待办人任职企业
        TextView tv_bmzw;//待办人部门职位
        ImageView iv_avatar;//待办人头像
        TextView tv_phone;//待办人手机号码
        TextView tv_email;//待办人邮箱
        LinearLayout ll_phone;//打电话
        LinearLayout ll_tongguo;
        LinearLayout ll_jujue;
    }

    /**
     * The item of the last card whose button was tapped; null until the first tap and not cleared
     * afterwards.
     */
    public WaitItem waitItem;

}
