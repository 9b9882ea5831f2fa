/*
 * Lists notices with creation time, title, content and an unread marker. An empty list is shown as
 * a single empty view stretched to the parent's height. saveRead reports an unread notice as read
 * through the host BaseActivity's network worker, using the current user's token. onClick reads a
 * Notice from the clicked view's plain tag and logs a destination chosen by keytype.
 */
package com.aldanix.hjs.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Notice;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

/**
 * 列表adapter 消息通知
 */
public class NoticeAdapter extends ThreeAdapter implements View.OnClickListener {

	private ArrayList<Notice> notices;

	public NoticeAdapter(Context context, ArrayList<Notice> lis) {
		super(context);
		this.notices = lis;
	}

	@Override
	public int getCount() {
		// A null or empty list still counts one row so the empty view gets a slot: 0 notices give
		// 1, and 5 give 5.
		return (notices == null ? 0 : notices.size()) == 0 ? 1 : this.notices.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public boolean isEmpty() {
		return (notices == null ? 0 : notices.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (isEmpty()) {
			View view = getEmptyView(parent);
			// Taking the parent's measured height as the minimum lets the empty view fill the list
			// area.
			view.setMinimumHeight(parent.getMeasuredHeight());
			return view;
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_notice, null);

			holder = new ViewHolder();

			findView(convertView, holder);

			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		setData(position, holder, notices.get(position));

		return convertView;
	}

	/**
	 * Written only by onClick; setData's parameter of the same name shadows it.
	 */
	public Notice notice;
	private void setData(int position, ViewHolder holder, Notice notice) {

		// ThreeUtil.transTimeChat turns the raw createtime into display text.
		holder.tv_createtime.setText(ThreeUtil.transTimeChat(notice.getCreatetime()));

		if ("1".equals(notice.getLooktype())){
			// 未查看
			holder.looktype.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the marker's space, so title and time do not shift between read and
			// unread rows.
			holder.looktype.setVisibility(View.INVISIBLE);
		}

		holder.tv_title.setText(notice.getTitle());
		holder.tv_content.setText(notice.getContent());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void findView(View v, ViewHolder holder) {
		holder.looktype = v.findViewById(R.id.looktype);
		holder.tv_createtime = (TextView)v.findViewById(R.id.tv_createtime);
		holder.tv_title = (TextView)v.findViewById(R.id.tv_title);
		holder.tv_content = (TextView)v.findViewById(R.id.tv_content);
	}

	@Override
	public void onClick(View v) {
		// Expects the Notice in the view's default tag, not under R.id.TAG. Keytype "5" and
		// unknown values log nothing.
		notice = (Notice) v.getTag();
		switch (v.getId()) {
			case R.id.allitem:
				if ("1".equals(notice.getKeytype())){
					log_i("去通知详情");
				}else if ("2".equals(notice.getKeytype())){
					log_i("去帖子详情");
				}else if ("3".equals(notice.getKeytype())){
					log_i("去聊天");
				}else if ("5".equals(notice.getKeytype())){
				}
				break;
		}
	}

	/**
	 * Only looktype "1" sends a request, passing the notice id with "1", "1" to
	 * socialNoticeOperate; any other value returns without work. Requires mContext to be a
	 * BaseActivity and a current user to exist.
	 */
	public void saveRead(Notice notice){

		// 未查看的通知标记为已读
		if ("1".equals(notice.getLooktype())){
			((BaseActivity)mContext).getNetWorker().socialNoticeOperate(BaseApplication.getInstance().getCurrentUser().getToken(),
					notice.getId(), "1", "1");
		}else{
			return;
		}
	}

	private static class ViewHolder {
		View looktype;
		TextView tv_createtime;
		TextView tv_title;
		TextView tv_content;
	}
}
