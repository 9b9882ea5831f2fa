/*
 * Binds a list of Group records to rows and sends a tapped row either to a forward dialog or into
 * a group chat. Rows are recycled through a ViewHolder kept under TAG_VIEWHOLDER. setData fills
 * the image, name and type label and stores the Group on the row under TAG. The messageList given
 * to the constructor picks the click path: with messages, the host GroupListActivity shows a
 * forward dialog for the group; otherwise RongIM opens that group's chat.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.GroupListActivity;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.ArrayList;

public class GroupAdapter extends ThreeAdapter implements View.OnClickListener{
	
	private ArrayList<Group> groups;
	
	/**
	 * Messages that a tap should forward; null or empty means a tap opens a chat instead.
	 */
	ArrayList<Message> messageList;
	
	RequestOptions options;
	public GroupAdapter(Context context,ArrayList<Group> groups,ArrayList<Message> messageList) {
		super(context);
		this.groups = groups;
		this.messageList = messageList;
		
		options = new RequestOptions()
				.placeholder(R.drawable.default_image_130_130)
				.centerCrop();

	}
	
	@Override
	public int getCount() {
		int size = groups == null ? 0 : groups.size();
		// An empty or null list still reports one row, so the list calls getView once and the
		// empty placeholder is shown.
		return size == 0 ? 1 : groups.size();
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
		int size = groups == null ? 0 : groups.size();
		return size == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This check must come before indexing, because with no groups position 0 still exists in
		// the count.
		if(isEmpty())
			return getEmptyView(parent);
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_group, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Group group = groups.get(position);
		setData(holder, group);
		return convertView;
	}
	
	private void setData(ViewHolder holder, Group group) {
		Glide.with(mContext).load(BaseUtil.getFullUrl(group.getImage()))
				.apply(options)
				.into(holder.iv_image);
		holder.tv_name.setText(group.getName());
		// Keytype "1" gets one label and any other value, null included, gets the other; both use
		// the same background drawable.
		if("1".equals(group.getKeytype())){
			holder.tv_keytype.setText("企业");
			holder.tv_keytype.setBackgroundResource(R.drawable.cornerbg_group_jlb);
		}else{
			holder.tv_keytype.setText("群组");
			holder.tv_keytype.setBackgroundResource(R.drawable.cornerbg_group_jlb);
		}
		// Listener and tag are set again on every bind so a recycled row always points at its
		// current group.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(R.id.TAG, group);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.iv_image = (CustomShapeImageView) convertView.findViewById(R.id.iv_image);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_keytype = (TextView) convertView.findViewById(R.id.tv_keytype);
	}
	
	private static class ViewHolder {
		LinearLayout allitem;
		CustomShapeImageView iv_image;
	    TextView tv_name;
	    TextView tv_keytype;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.allitem:
				Group group =(Group)v.getTag(R.id.TAG);
				// The cast below requires mContext to be a GroupListActivity; any other context
				// throws ClassCastException on this path.
				if(messageList!=null&&messageList.size()>0){
					((GroupListActivity)mContext).showForwardDialog(group);
				}else{
					// Opens the RongIM group conversation, using the group's id as target and its
					// name as title.
					RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
				}
				break;
			default:
				break;
		}
		
	}
}
