/*
 * Lists friend requests under section headers. Each row shows avatar, remark or nickname, company,
 * job and a company badge. Depending on auth_flag, the row also shows either an accept control or
 * a status text. getView inflates a row or reuses it through a ViewHolder stored under
 * TAG_VIEWHOLDER, and setData fills it. Tapping the accept control stores the item in friendItem
 * and calls friendOperate with "1" on the host activity. That host is NewFriendActivity when
 * keytype is "1" and FriendAddActivity otherwise, so the context must be the matching activity.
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
import com.aldanix.hjs.activity.FriendAddActivity;
import com.aldanix.hjs.activity.NewFriendActivity;
import com.aldanix.hjs.model.NewFriendItem;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

/**
 * 列表adapter 新的好友
 */
public class NewFriendAdapter extends ThreeAdapter implements View.OnClickListener {

	ArrayList<NewFriendItem> friends;
	public NewFriendItem friendItem;
	/**
	 * Decides which activity class mContext is cast to in onClick.
	 */
	private String keytype;
	RequestOptions options;

	public NewFriendAdapter(Context context, ArrayList<NewFriendItem> lis,String keytype) {
		super(context);
		this.friends = lis;
		options = new RequestOptions()
				.placeholder(R.drawable.img_default_avatar)
				.centerCrop();
		this.keytype = keytype;
	}

	@Override
	public int getCount() {
		// Evaluates to 0 for a null or empty list, otherwise to the list size.
		return (friends == null ? 0 : friends.size()) == 0 ? 0 : this.friends.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from friends by position, so getItem and getItemId carry no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public boolean isEmpty() {
		return (friends == null ? 0 : friends.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// An empty list is answered with ThreeAdapter's empty view instead of a row.
		if (isEmpty()) {
			return getEmptyView(parent);
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_new_friend, null);

			holder = new ViewHolder();

			findView(convertView, holder);

			// The holder is kept under the TAG_VIEWHOLDER key and read back from that key when the
			// row is recycled.
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		setData(holder, position, friends.get(position));

		return convertView;
	}

	private void setData(ViewHolder holder, int position, NewFriendItem friend) {
		// A header shows on the first row and wherever the type differs from the row above, so
		// equal types must be contiguous. For types 1, 1, 2, headers appear at rows 0 ("近3天") and
		// 2 ("3天前"). Type "1" gets the recent label; any other value gets the older one.
		if (position == 0){
			// 第一个显示
			holder.tv_index.setVisibility(View.VISIBLE);
			if ("1".equals(friend.getType())){
				holder.tv_index.setText("近3天");
			}else{
				holder.tv_index.setText("3天前");
			}
		}else if (friends.get(position - 1).getType().equals(friend.getType())){
			// 当前的type与上一个相同 不显示
			holder.tv_index.setVisibility(View.GONE);
		}else{
			// 其他显示
			holder.tv_index.setVisibility(View.VISIBLE);
			if ("1".equals(friend.getType())){
				holder.tv_index.setText("近3天");
			}else{
				holder.tv_index.setText("3天前");
			}
		}
		// 头像
		Glide.with(mContext).load(BaseUtil.getFullUrl(friend.getAvatar()))
				.apply(options).into(holder.avatar);
		// Falls back to the nickname when isNull reports the remark as missing.
		if(!isNull(friend.getRemark())) {
			holder.tv_nickname.setText(friend.getRemark());
		}else{
			holder.tv_nickname.setText(friend.getNickname());
		}
		// tv_id is filled with the company name.
		holder.tv_id.setText(friend.getCompany_name());

		holder.tv_job.setText(friend.getJob());

		if ("10".equals(friend.getCompany_auth_flag())){
			holder.iv_flag.setVisibility(View.VISIBLE);
		}else{
			holder.iv_flag.setVisibility(View.GONE);
		}

		String auth_flag = friend.getAuth_flag();
		// auth_flag values other than "1", "2" and "10" change neither tv_status nor ll_operate.
		if ("1".equals(auth_flag)){
			// 申请中
			holder.tv_status.setVisibility(View.GONE);
			holder.ll_operate.setVisibility(View.VISIBLE);
			holder.iv_operate.setOnClickListener(this);
			// One listener, the adapter, serves every row, so the friend is attached under TAG and
			// onClick can tell which row was tapped.
			holder.iv_operate.setTag(R.id.TAG, friend);
		}else if ("2".equals(auth_flag)){
			// 拒绝
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.ll_operate.setVisibility(View.GONE);
			holder.tv_status.setText("已拒绝");
		}else if ("10".equals(auth_flag)){
			// 通过
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.ll_operate.setVisibility(View.GONE);
			holder.tv_status.setText("已添加");
		}
	}

	private void findView(View v, ViewHolder holder) {
		holder.ll_allitem = (LinearLayout) v.findViewById(R.id.ll_allitem);
		holder.avatar = (CustomShapeImageView) v.findViewById(R.id.avatar);
		holder.tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
		holder.tv_id = (TextView) v.findViewById(R.id.tv_id);
		holder.ll_operate = (LinearLayout) v.findViewById(R.id.ll_operate);
		holder.tv_status  = (TextView) v.findViewById(R.id.tv_status);
		holder.tv_job = (TextView) v.findViewById(R.id.tv_job);
		holder.iv_operate = (ImageView) v.findViewById(R.id.iv_operate);
		holder.tv_index = (TextView) v.findViewById(R.id.tv_index);
		holder.iv_flag = (ImageView) v.findViewById(R.id.iv_flag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_operate:
			// Public, and it keeps the last tapped item after the call.
			friendItem = (NewFriendItem) v.getTag(R.id.TAG);
			if("1".equals(keytype)) {
				((NewFriendActivity)mContext).friendOperate(friendItem.getId(), "1");
			} else {
				((FriendAddActivity)mContext).friendOperate(friendItem.getId(), "1");
			}
			break;
		}
	}

	private static class ViewHolder {
		CustomShapeImageView avatar;
		TextView tv_nickname;
		TextView tv_id;
		LinearLayout ll_operate;
		TextView tv_status;
		LinearLayout ll_allitem;
		TextView tv_job;
		ImageView iv_operate;
		TextView tv_index;
		ImageView iv_flag;
	}
}
