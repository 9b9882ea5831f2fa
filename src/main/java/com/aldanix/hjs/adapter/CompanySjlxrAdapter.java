/*
 * Lists address-book entries in two kinds of rows. Entries where isLocal is true get a plain row
 * with an invite button. All other entries get a full profile row under alphabetical letter
 * headers. getView reuses or inflates a row and caches its views in a ViewHolder, and setData
 * fills the row according to its kind. onClick handles both taps: the invite button opens an SMS
 * draft, and a full row opens the entry's detail screen.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.CompanyUserAddInfoActivity;
import com.aldanix.hjs.model.AddressBook;
import com.aldanix.hjs.model.SysInitInfo;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class CompanySjlxrAdapter extends ThreeAdapter implements View.OnClickListener {
    ArrayList<AddressBook> books;
    RequestOptions options;

    public CompanySjlxrAdapter(Context context, ArrayList<AddressBook> books) {
        super(context);
        this.books = books;
        options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
    }

    @Override
    public int getCount() {
        // An empty or null list still reports one row, so getView is asked for position 0 and
        // returns the view from getEmptyView.
        int count = books == null ? 0 : books.size();
        if (count == 0) return 1;
        else return books.size();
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
        int count = books == null ? 0 : books.size();
        return count == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) return getEmptyView(parent);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder cached under
        // TAG_VIEWHOLDER spares later findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_company_sjlxr, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        setData(holder, position, books.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, int position, AddressBook addressBook) {
        // Both branches set the visibility of every optional view, because a recycled row may last
        // have shown the other kind of entry.
        if (addressBook.isLocal()) {
            if (position == 0) {
                holder.tv_index.setVisibility(View.VISIBLE);
                holder.tv_index.setText("他们还没有华建社，赶快发出邀请");
            } else {
                AddressBook last = books.get(position - 1);
                // The invite header appears at position 0 or where a non-local entry comes just
                // before this local one. For kinds full, full, local, local, it shows only at
                // position 2.
                if (!last.isLocal() && addressBook.isLocal()) {
                    holder.tv_index.setVisibility(View.VISIBLE);
                    holder.tv_index.setText("他们还没有华建社，赶快发出邀请");
                } else {
                    holder.tv_index.setVisibility(View.GONE);
                }
            }
            holder.tv_nickname.setText(addressBook.getNickname());
            holder.iv_invite.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_operate.setVisibility(View.GONE);
            holder.tv_id.setVisibility(View.GONE);
            holder.iv_flag.setVisibility(View.GONE);
            holder.tv_job.setVisibility(View.GONE);
            // Local entries get the fixed default avatar without a Glide load.
            holder.avatar.setImageResource(R.drawable.img_default_avatar);
            holder.iv_invite.setOnClickListener(this);
            holder.iv_invite.setTag(R.id.TAG, addressBook);
            // The row's click listener and tag are cleared, so tapping a local row's body does
            // nothing and keeps no reference to an earlier entry.
            holder.ll_allitem.setOnClickListener(null);
            holder.ll_allitem.setTag(R.id.TAG, null);
        } else {
            holder.iv_invite.setVisibility(View.GONE);
            holder.tv_id.setVisibility(View.VISIBLE);
            holder.tv_job.setVisibility(View.VISIBLE);
            // Letters compare ignoring case, so "a" then "A" puts one header, shown as "A", above
            // both rows.
            String currentStr = addressBook.getLetter();
            // the letter header is shown only on the first item of each letter group
            if (position != 0 && books.get(position - 1).getLetter().equalsIgnoreCase(currentStr)) currentStr = "";
            String nextStr = position + 1 < books.size() - 1 ? books.get(position + 1).getLetter() + "" : "";
            if (TextUtils.isEmpty(currentStr)) holder.tv_index.setVisibility(View.GONE);
            else {
                holder.tv_index.setVisibility(View.VISIBLE);
                holder.tv_index.setText(currentStr.toUpperCase());
            }
            Glide.with(mContext).load(BaseUtil.getFullUrl(addressBook.getAvatar()))
                    .apply(options)
                    .into(holder.avatar);
            holder.tv_nickname.setText(addressBook.getNickname());
            holder.tv_id.setText(addressBook.getCompany_name());
            holder.tv_job.setText(addressBook.getJob());
            if ("10".equals(addressBook.getCompany_auth_flag())) {
                holder.iv_flag.setVisibility(View.VISIBLE);
            } else {
                holder.iv_flag.setVisibility(View.GONE);
            }
            // An auth_flag of "10" shows tv_status; any other value shows tv_operate instead, so
            // exactly one of the two is visible.
            if ("10".equals(addressBook.getAuth_flag())) {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_operate.setVisibility(View.GONE);
            } else {
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_operate.setVisibility(View.VISIBLE);
            }
            // The entry rides along as the row's tag, so the ll_allitem case in onClick can read
            // it from the clicked view.
            holder.ll_allitem.setTag(R.id.TAG, addressBook);
            holder.ll_allitem.setOnClickListener(this);
        }
    }

    private void findView(View v, ViewHolder holder) {
        holder.ll_allitem = v.findViewById(R.id.ll_allitem);
        holder.avatar = v.findViewById(R.id.avatar);
        holder.tv_nickname = v.findViewById(R.id.tv_nickname);
        holder.tv_id = v.findViewById(R.id.tv_id);
        holder.tv_job = v.findViewById(R.id.tv_job);
        holder.tv_operate = v.findViewById(R.id.tv_operate);
        holder.tv_index = v.findViewById(R.id.tv_index);
        holder.iv_flag = v.findViewById(R.id.iv_flag);
        holder.tv_status = v.findViewById(R.id.tv_status);
        holder.iv_invite = v.findViewById(R.id.iv_invite);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_invite:
                AddressBook addressBook = (AddressBook) view.getTag(R.id.TAG);
                SysInitInfo sysInitInfo = BaseApplication.getInstance().getSysInitInfo();
                User user = BaseApplication.getInstance().getCurrentUser();
                // An "smsto:" URI with ACTION_SENDTO opens an SMS app addressed to the entry's
                // mobile number, with the message prefilled and not sent.
                Uri smsToUri = Uri.parse("smsto:" + addressBook.getMobile());
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                // The invite template's "{name}" placeholder becomes the current user's real name.
                // A template "join {name}" with real name "A" yields "join A". It relies on both
                // the init info and the current user being loaded.
                sendIntent.putExtra("sms_body", sysInitInfo.getMsg_invite().replace("{name}", user.getRealname()));
                mContext.startActivity(sendIntent);
                break;
            case R.id.ll_allitem:
                AddressBook addressBook1 = (AddressBook) view.getTag(R.id.TAG);
                // Opens the detail screen for this entry, passing its id as "user_id".
                Intent intent = new Intent(mContext, CompanyUserAddInfoActivity.class);
                intent.putExtra("user_id", addressBook1.getId());
                // The transition override casts the context to BaseActivity, so the adapter must
                // be created with a BaseActivity.
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                break;
        }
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
        TextView tv_status;
        ImageView iv_invite;
    }
}
