/*
 * Lists AddressBook contacts with a Glide-loaded avatar, nickname, company name, job, a flag icon
 * and one of two status labels, and opens ChatOtherInfoActivity for the tapped contact. A null or
 * empty list reports one row, which getView fills with the inherited empty view. The
 * listitem_sjlxr layout holds more views than this list shows. On every bind setData hides the
 * invite icon, the index label and the divider, and shows the id and job labels.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.aldanix.hjs.activity.ChatOtherInfoActivity;
import com.aldanix.hjs.model.AddressBook;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class ProjectLinkmanAdapter extends ThreeAdapter implements View.OnClickListener {

	ArrayList<AddressBook> books;
	RequestOptions options;

	public ProjectLinkmanAdapter(Context context, ArrayList<AddressBook> books) {
		super(context);
		this.books = books;
		// Built once for all rows: the default avatar shows until the picture loads, and the image
		// is center-cropped.
		options = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
	}

	@Override
	public int getCount() {

		// Yields 1 when there are no contacts so the empty-view row is drawn; otherwise one row
		// per contact.
		return ((books == null ? 0 : books.size()) == 0) ? 1 : books.size();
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

		return (books == null ? 0 : books.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_sjlxr, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);

		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, books.get(position));
		return convertView;
	}


	private void setData(ViewHolder holder, int position, AddressBook item) {
		// Visibilities are reset on each bind because a recycled row keeps whatever state its last
		// bind left.
		holder.iv_invite.setVisibility(View.GONE);
		holder.tv_id.setVisibility(View.VISIBLE);
		holder.tv_job.setVisibility(View.VISIBLE);
		holder.tv_index.setVisibility(View.GONE);
		Glide.with(mContext).load(BaseUtil.getFullUrl(item.getAvatar())).apply(options).into(holder.avatar);
		holder.tv_nickname.setText(item.getNickname());
		// The tv_id label is filled with the company name, not an id.
		holder.tv_id.setText(item.getCompany_name());
		holder.tv_job.setText(item.getJob());
		holder.divider.setVisibility(View.GONE);
		// Only the exact string "10" shows the flag; any other value, including null, hides it.
		if ("10".equals(item.getCompany_auth_flag())) {
			holder.iv_flag.setVisibility(View.VISIBLE);
		} else {
			holder.iv_flag.setVisibility(View.GONE);
		}

		// An addflag of "1" shows tv_status and hides tv_operate; every other value, null
		// included, shows tv_operate instead, so exactly one of the two is visible.
		if ("1".equals(item.getAddflag())) {
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.tv_operate.setVisibility(View.GONE);
		} else {
			holder.tv_status.setVisibility(View.GONE);
			holder.tv_operate.setVisibility(View.VISIBLE);
		}
		holder.ll_allitem.setTag(R.id.TAG, item);
		holder.ll_allitem.setOnClickListener(this);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.ll_allitem = (LinearLayout) convertView.findViewById(R.id.ll_allitem);
		holder.avatar = (CustomShapeImageView) convertView.findViewById(R.id.avatar);
		holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
		holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
		holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
		holder.tv_operate = (TextView) convertView.findViewById(R.id.tv_operate);
		holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
		holder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
		holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		holder.iv_invite = (ImageView) convertView.findViewById(R.id.iv_invite);
		holder.divider = (View) convertView.findViewById(R.id.divider);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_allitem:
			AddressBook item = (AddressBook) v.getTag(R.id.TAG);
			Intent intent = new Intent(mContext, ChatOtherInfoActivity.class);
			// The contact's id is passed under the "user_id" key, where the other adapters here
			// use "id".
			intent.putExtra("user_id", item.getId());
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
		TextView tv_operate;
		TextView tv_index;
		ImageView iv_flag;
		TextView tv_status;
		ImageView iv_invite;
		View divider;

	}


}
