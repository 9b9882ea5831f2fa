/*
 * Shows group notices as rows with a formatted creation time and their content, and hands a tapped
 * notice to the host GroupNoticeActivity for editing. getCount reports one row for an empty list,
 * so getView can return a placeholder, here stretched to the parent's measured height. Rows reuse
 * a ViewHolder kept under TAG_VIEWHOLDER, and each row carries its GroupNotice under TAG. onClick
 * stores the tapped notice in the public notice field before dispatching.
 */
package com.aldanix.hjs.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.GroupNoticeActivity;
import com.aldanix.hjs.model.GroupNotice;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class GroupNoticeAdapter extends ThreeAdapter implements View.OnClickListener{
	
	private ArrayList<GroupNotice> notices;
	/**
	 * The notice tapped last, set in onClick; null until the first click.
	 */
	public GroupNotice notice;
	public GroupNoticeAdapter(Context context,ArrayList<GroupNotice> notices) {
		super(context);
		this.notices = notices;
	}
	
	@Override
	public int getCount() {
		int size = notices == null ? 0 : notices.size();
		return size == 0 ? 1 : notices.size();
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
		int size = notices == null ? 0 : notices.size();
		return size == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(isEmpty()){
			View emptyview = getEmptyView(parent);
			// Taking the parent's measured height makes the placeholder fill the list area; before
			// the first layout pass that height is 0, which sets no minimum.
			emptyview.setMinimumHeight(parent.getMeasuredHeight());
			return emptyview;
		}
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_group_notice, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		GroupNotice notice = notices.get(position);
		setData(position,holder, notice);
		return convertView;
	}
	
	private void setData(int position,ViewHolder holder, GroupNotice notice) {
		// The time text comes from ThreeUtil.transTimeChat applied to the raw createtime.
		holder.tv_createtime.setText(ThreeUtil.transTimeChat(notice.getCreatetime()));
		holder.tv_content.setText(notice.getContent());
		holder.ll_allitem.setOnClickListener(this);
		holder.ll_allitem.setTag(R.id.TAG, notice);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void findView(View convertView, ViewHolder holder) {
		holder.tv_createtime = (TextView)convertView.findViewById(R.id.tv_createtime);
		holder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
		holder.ll_allitem = (LinearLayout)convertView.findViewById(R.id.ll_allitem);
	}
	
	private static class ViewHolder {
	    TextView tv_createtime;
	    TextView tv_content;
	    LinearLayout ll_allitem;
	}

	@Override
	public void onClick(View v) {
		// This is read before the id is checked, so any click on a view with this listener updates
		// notice, even one that matches no case.
		notice = (GroupNotice)v.getTag(R.id.TAG);
		switch (v.getId()) {
			case R.id.ll_allitem:
				((GroupNoticeActivity)mContext).toEdit(notice);
				break;
			default:
				break;
		}
		
	}
}
