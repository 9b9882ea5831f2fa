/*
 * Lists company users for single selection, using the same letter headers and name rules as the
 * add list, plus the company name and a check mark on the chosen row. Tapping a row marks that
 * user checked, clears every other user in the list, stores the chosen one in selectUser and
 * redraws. The checked state lives on the CompanyUser objects themselves, so it is shared with
 * whoever owns the list. selectUser stays null until the first tap. Unlike the add list, an empty
 * list reports zero rows.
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
import com.aldanix.hjs.model.CompanyUser;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class CompanyUserSelectAdapter extends ThreeAdapter implements View.OnClickListener {

    /**
     * Held by reference, so the setChecked calls in onClick change the caller's objects too; null
     * counts as empty.
     */
    ArrayList<CompanyUser> users;
    RequestOptions options;
    /**
     * Set on each row tap to the list's own instance of the tapped user, which the owner can read
     * to learn the choice.
     */
    public CompanyUser selectUser;

    public CompanyUserSelectAdapter(Context context, ArrayList<CompanyUser> users) {
        super(context);
        this.users = users;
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

        // A null or empty list gives 0 rows, so no placeholder row is requested.
        if (count == 0) {
            return 0;
        }
        return users.size();
    }

    @Override
    public boolean isEmpty() {
        int count = 0;
        if (null != users) {
            count = users.size();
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
        // A recycled row keeps its holder under TAG_VIEWHOLDER, so the lookups happen only when a
        // row is inflated.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_company_user_select, null);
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
        // The header shows only where the letter differs, ignoring case, from the previous user's
        // letter; the list is expected sorted by letter.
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
            viewHolder.tv_index.setText(letter.toUpperCase());
        }

        Glide.with(mContext)
                .load(BaseUtil.getFullUrl(user.getAvatar()))
                .apply(options)
                .into(viewHolder.avatar);
        if (!isNull(user.getRemark())) {
            viewHolder.tv_nickname.setText(user.getRemark());
        } else {
            viewHolder.tv_nickname.setText(user.getNickname());
        }
        viewHolder.tv_id.setText(user.getCompany_name());
        viewHolder.tv_job.setText(user.getJob());
        // The operate view in this layout is always hidden.
        viewHolder.tv_operate.setVisibility(View.GONE);
        if ("10".equals(user.getCompany_auth_flag())) {
            viewHolder.iv_flag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_flag.setVisibility(View.GONE);
        }

        // The check mark mirrors the isChecked value set by onClick; both states are set because
        // rows are recycled.
        if (user.isChecked()) {
            viewHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_select.setVisibility(View.GONE);
        }
        viewHolder.ll_allitem.setOnClickListener(this);
        // The user rides on the row, so the shared listener knows which one was tapped.
        viewHolder.ll_allitem.setTag(R.id.TAG, user);
    }

    private void findView(View convertView, ViewHolder viewHolder) {
        viewHolder.ll_allitem = (LinearLayout) convertView.findViewById(R.id.ll_allitem);
        viewHolder.avatar = (CustomShapeImageView) convertView.findViewById(R.id.avatar);
        viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
        viewHolder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
        viewHolder.tv_operate = (TextView) convertView.findViewById(R.id.tv_operate);
        viewHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
        viewHolder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
        viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
    }

    static private class ViewHolder {
        LinearLayout ll_allitem;
        CustomShapeImageView avatar;
        TextView tv_nickname;
        TextView tv_id;
        TextView tv_job;
        TextView tv_operate;
        TextView tv_index;
        ImageView iv_flag;
        ImageView iv_select;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_allitem:
                CompanyUser user = (CompanyUser) v.getTag(R.id.TAG);
                // Matches by id rather than by reference. With ids 3, 7 and 9, tapping 7 checks 7
                // and unchecks 3 and 9. If ids repeat, every match is checked and selectUser holds
                // the last one.
                for (CompanyUser itemUser : users) {
                    if (user.getId().equals(itemUser.getId())) {
                        itemUser.setChecked(true);
                        selectUser = itemUser;
                    } else {
                        itemUser.setChecked(false);
                    }
                }
                // Redraws every row so the old check mark disappears and the new one appears.
                notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
