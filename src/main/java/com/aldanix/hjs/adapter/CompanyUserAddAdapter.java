/*
 * Backs a keyword search list of company users, one row per CompanyUser, with a letter header
 * shown only where the letter changes from the row before. When the list is null or empty the
 * adapter still reports one row, and getView returns a placeholder sized to the parent instead.
 * The placeholder's message depends on the keyword held at that moment, as set by the constructor
 * or setKeyword. Tapping a row whose add_flag is not "1" opens CompanyUserAddInfoActivity for that
 * user. Rows with add_flag "1" show a status label and ignore taps.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.CompanyUserAddInfoActivity;
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

/**
 * Description: 添加好友
 */
public class CompanyUserAddAdapter extends ThreeAdapter implements View.OnClickListener {

    /**
     * Held by reference, not copied, and read afresh on every getCount and getView; null is
     * treated the same as an empty list.
     */
    ArrayList<CompanyUser> users;
    /**
     * One Glide setup reused for every row: a default avatar placeholder while loading, then
     * center cropping.
     */
    RequestOptions options;
    /**
     * Points at the message view of the most recently built empty placeholder; each getEmptyView
     * call replaces it.
     */
    private TextView emptyTextView;
    private String emptyString = "列表为空";
    private String keyword;

    public CompanyUserAddAdapter(Context context, ArrayList<CompanyUser> users, String keyword) {
        super(context);
        this.users = users;
        this.keyword = keyword;
        options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
    }
    @Override
    public int getCount() {
        int count = 0;
        if (null != users) {
            count = users.size();
        }

        // With no users one row is still reported, so the list has a position for getView to fill
        // with the placeholder; null or size 0 gives 1, size 5 gives 5.
        if (count == 0) {
            return 1;
        }

        return users.size();
    }

    @Override
    public boolean isEmpty() {
        int count = 0;
        if (null != users) {
            count = users.size();
        }

        // Unlike getCount, this reports the real emptiness, and getView relies on it to choose the
        // placeholder.
        return count == 0;
    }

    /**
     * No item or id lookup is provided; row data is read straight from users in getView and
     * reaches clicks through view tags.
     */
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
        // A recycled row already carries its holder under TAG_VIEWHOLDER from when it was
        // inflated, so only new rows pay for the findViewById lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_friendadd, null);
            viewHolder = new ViewHolder();
            findView(convertView, viewHolder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(viewHolder, position, users.get(position));
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position, CompanyUser user) {
        String letter = user.getLetter();
        // Hides the header when the previous user has the same letter, ignoring case; letters A,
        // a, B give headers at positions 0 and 2 only. The list is expected sorted by letter, and
        // the previous user's letter must be non-null.
        if (position != 0 && users.get(position - 1).getLetter().equalsIgnoreCase(letter)) {
            letter = "";
        }
        if (position + 1 < users.size() - 1) {
            String nextLetter = "" + users.get(position + 1).getLetter();
        }

        if (TextUtils.isEmpty(letter)) {
            viewHolder.tv_index.setVisibility(View.GONE);
        } else {
            viewHolder.tv_index.setVisibility(View.VISIBLE);
            // Headers are always shown in upper case, whatever the case of the stored letter.
            viewHolder.tv_index.setText(letter.toUpperCase());
        }

        Glide.with(mContext)
                .load(BaseUtil.getFullUrl(user.getAvatar()))
                .apply(options)
                .into(viewHolder.avatar);
        // Shows the remark unless isNull rejects it, otherwise falls back to the nickname.
        if (!isNull(user.getRemark())) {
            viewHolder.tv_nickname.setText(user.getRemark());
        } else {
            viewHolder.tv_nickname.setText(user.getNickname());
        }
        viewHolder.tv_id.setVisibility(View.GONE);
        viewHolder.tv_job.setText(user.getJob());
        // The flag icon shows only for the exact string "10"; any other value, null included,
        // hides it, since equals is called on the literal.
        if ("10".equals(user.getCompany_auth_flag())) {
            viewHolder.iv_flag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_flag.setVisibility(View.GONE);
        }
        String flag = user.getAdd_flag();
        // add_flag "1" swaps the operate button for a fixed status label; any other value, null
        // included, shows the button. Both branches set both views because rows are recycled.
        if ("1".equals(flag)) {//已申请
            viewHolder.tv_operate.setVisibility(View.GONE);
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("已添加");
        } else {//未添加
            viewHolder.tv_operate.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setVisibility(View.GONE);
        }
        // The user travels with the row under R.id.TAG, so the single shared listener can tell
        // which row was tapped.
        viewHolder.ll_allitem.setTag(R.id.TAG, user);
        viewHolder.ll_allitem.setOnClickListener(this);
    }

    private void findView(View convertView, ViewHolder viewHolder) {
        viewHolder.ll_allitem = (LinearLayout) convertView.findViewById(R.id.ll_allitem);
        viewHolder.avatar = (CustomShapeImageView) convertView.findViewById(R.id.avatar);
        viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
        viewHolder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
        viewHolder.tv_operate = (TextView) convertView.findViewById(R.id.tv_operate);
        viewHolder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
        viewHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
        viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
    }

    /**
     * Caches a row's child views so each recycled row looks them up only once.
     */
    static private class ViewHolder {
        LinearLayout ll_allitem;
        CustomShapeImageView avatar;
        TextView tv_nickname;
        TextView tv_id;
        TextView tv_job;
        TextView tv_operate;
        TextView tv_status;
        ImageView iv_flag;
        TextView tv_index;
    }

    @Override
    public void onClick(View v) {
        // One listener serves every row, so the clicked view's id picks the action and its tag
        // supplies the user.
        switch (v.getId()) {
            case R.id.ll_allitem:
                CompanyUser user = (CompanyUser) v.getTag(R.id.TAG);
                String itemType = user.getAdd_flag();
                // Taps on users with add_flag "1" do nothing, matching the status label setData
                // shows for them.
                if ("1".equals(itemType)) {//已申请

                } else {//未申请
                    // Only the user id is passed on, under the "user_id" extra.
                    Intent intent = new Intent(mContext, CompanyUserAddInfoActivity.class);
                    intent.putExtra("user_id", user.getId());
                    // The cast below requires the adapter's context to be a BaseActivity; anim_no
                    // is used for both the enter and exit transition.
                    mContext.startActivity(intent);
                    ((BaseActivity) mContext).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View getEmptyView(ViewGroup parentView) {
        // The placeholder takes the parent's current width and height from its last layout. With
        // no keyword it asks for one; otherwise it reports that nothing matched.
        if (isNull(keyword)) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
            emptyTextView = convertView.findViewById(R.id.textview);
            emptyTextView.setText("请输入搜索关键字");
            int width = parentView.getWidth();
            int height = parentView.getHeight();
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            return convertView;
        } else {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
            emptyTextView = convertView.findViewById(R.id.textview);
            emptyTextView.setText("暂无相关信息");
            int width = parentView.getWidth();
            int height = parentView.getHeight();
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            return convertView;
        }
    }

    /**
     * Changes only the empty-state message; the list has to be redrawn before the new text
     * appears.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }
}
