/*
 * Binds a list of Friend records to the rows of a contact list grouped by letter. getView reuses a
 * recycled row when one is passed in and keeps that row's child views in a ViewHolder stored under
 * the TAG_VIEWHOLDER tag. setData then fills the row from the friend at that position. A letter
 * header appears only on the first row of each run of equal letters, found by comparing with the
 * previous friend, so the list must already be sorted by letter for each header to appear once.
 * Each row's container carries its Friend under the TAG key for the click handler.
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
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class FriendTagAddAdapter extends ThreeAdapter implements View.OnClickListener{

	/**
	 * The caller owns this list and positions index straight into it, so any change to it needs
	 * notifyDataSetChanged.
	 */
	ArrayList<Friend> friends ;
	RequestOptions options;

	public FriendTagAddAdapter(Context context,
			ArrayList<Friend> friends) {
		super(context);
		this.friends = friends;
		options = new RequestOptions()
				.placeholder(R.drawable.img_default_avatar)
				.centerCrop();
	}

	@Override
	public int getCount() {
		// A null list counts as empty; both branches give the list size, which is 0 for a null or
		// empty list.
		int size = friends == null ? 0 : friends.size();
		return size != 0 ? friends.size() : 0;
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
		int size = friends == null ? 0 : friends.size();
		return size == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(isEmpty())
		{
			return getEmptyView1(parent);
		}
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// child views are looked up once; a recycled row gets its holder back from the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_friendtag_add, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Friend friend = friends.get(position);
		setData(holder, position, friend);
		return convertView;
	}

	private void setData(ViewHolder holder, int position, Friend friend) {
		String letter = friend.getLetter();
		// Example: letters A, a, B give headers A, hidden, B, because row 1 matches row 0 when
		// case is ignored. Row 0 has nothing to compare with, so it shows its letter whenever that
		// letter is non-empty.
		if (position != 0) {
			String preletter = friends.get(position - 1).getLetter();
			if (preletter.equalsIgnoreCase(letter)) {
				letter = "";
			}

		}
		int nposition = position +1;
		if (nposition < friends.size()-1) {
			String nexletter = friends.get(nposition).getLetter();
			nexletter += "";
		}
		
		// TextUtils.isEmpty covers both a letter that was blank to begin with and a repeat cleared
		// to "" above; either way the header is hidden.
		if(TextUtils.isEmpty(letter))
		{
			holder.tv_index.setVisibility(View.GONE);
		}else{
			holder.tv_index.setVisibility(View.VISIBLE);
			holder.tv_index.setText(letter.toUpperCase());
		}
		
		// The badge shows only when company_auth_flag is exactly "10", and any other value, null
		// included, hides it. Rows are recycled, so both branches must set visibility.
		if("10".equals(friend.getCompany_auth_flag())){
			holder.iv_flag.setVisibility(View.VISIBLE);
		}else{
			holder.iv_flag.setVisibility(View.GONE);
		}
		
		// Glide loads the URL built by BaseUtil.getFullUrl, shows the default avatar while it
		// loads and center-crops the result.
		Glide.with(mContext).load(BaseUtil.getFullUrl(friend.getAvatar()))
				.apply(options)
				.into(holder.avatar);
		// A remark that isNull (from the base class) does not reject is shown in place of the
		// nickname.
		if(!isNull(friend.getRemark())){
			holder.tv_nickname.setText(friend.getRemark());
		}else{
			holder.tv_nickname.setText(friend.getNickname());
		}

		holder.tv_id.setText(friend.getCompany_name());
		holder.tv_job.setText(friend.getJob());
		
		// The Friend is stored here so that a click handler can read it back from the row.
		holder.ll_allitem.setTag(R.id.TAG, friend);
		holder.ll_allitem.setOnClickListener(this);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.ll_allitem = (LinearLayout) convertView
				.findViewById(R.id.ll_allitem);
		holder.avatar = (CustomShapeImageView)convertView.findViewById(R.id.avatar);
		holder.tv_nickname = (TextView)convertView.findViewById(R.id.tv_nickname);
		holder.tv_id = (TextView)convertView.findViewById(R.id.tv_id);
		holder.tv_job = (TextView)convertView.findViewById(R.id.tv_job);
		holder.tv_index= (TextView)convertView.findViewById(R.id.tv_index);
		holder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
	}
	
	private static class ViewHolder {
		LinearLayout ll_allitem;
		CustomShapeImageView avatar;
		TextView tv_nickname;
		TextView tv_id;
		TextView tv_job;
		TextView tv_index;
		ImageView iv_flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_allitem:
				
				break;
			default:
				break;
		}
		
	}

}
