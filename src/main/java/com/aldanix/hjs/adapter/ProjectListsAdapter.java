/*
 * Lists Project records with title, city, budget, end time and a status image. A tapped project
 * opens NewProjectDetailActivity only when BaseApplication reports a current user; otherwise the
 * tap opens NewLoginActivity. A null or empty list reports one row, which getView fills with the
 * inherited empty view.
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

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.NewLoginActivity;
import com.aldanix.hjs.activity.NewProjectDetailActivity;
import com.aldanix.hjs.model.Project;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class ProjectListsAdapter extends ThreeAdapter implements View.OnClickListener {
	private ArrayList<Project> projects;
	/**
	 * Set by the constructor and replaced by setKeyword.
	 */
	private String keyword;
	
	public ProjectListsAdapter(Context context, ArrayList<Project> projects, String keyword) {
		super(context);

		this.projects = projects;
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		
		// Returns 1 for no projects so the empty-view row appears, else the list size.
		return ((projects == null ? 0 : projects.size()) == 0) ? 1 : projects.size();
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
		
		return (projects == null ? 0 : projects.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_project, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);

		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, projects.get(position), position);
		return convertView;
	}


	private void setData(ViewHolder holder, Project item, int position) {
		holder.tv_title.setText(item.getTitle());
		holder.tv_province.setText(item.getCity());
		// The budget is prefixed with the U+FFE5 fullwidth currency sign with no number
		// formatting, so a budget of "5000" shows as that sign followed by 5000.
		holder.tv_budget.setText("\uffe5" + item.getBudget());
		holder.tv_endtime.setText(item.getEndtime());
		// Status "1" and "2" map to their own images; any other status, including null, gets
		// img_project_status_3, e.g. "4" shows that third image.
		if ("1".equals(item.getStatus())) {
			holder.iv_status.setImageResource(R.drawable.img_project_status_1);
		} else if ("2".equals(item.getStatus())){
			holder.iv_status.setImageResource(R.drawable.img_project_status_2);
		} else {
			holder.iv_status.setImageResource(R.drawable.img_project_status_3);
		}
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(R.id.TAG, item);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
		holder.tv_budget = (TextView) convertView.findViewById(R.id.tv_budget);
		holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
		holder.tv_endtime = (TextView) convertView.findViewById(R.id.tv_endtime);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			// With no current user the tap only opens the login screen, and the project detail is
			// not started.
			if (BaseApplication.getInstance().getCurrentUser() == null) {
				Intent intent1 = new Intent(mContext, NewLoginActivity.class);
				mContext.startActivity(intent1);
			} else {
				// The project comes from the tag set in setData, so the id sent under "id" belongs
				// to the project the row currently shows.
				Project item = (Project) v.getTag(R.id.TAG);
				Intent intent = new Intent(mContext, NewProjectDetailActivity.class);
				intent.putExtra("id", item.getId());
				mContext.startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Only replaces the stored keyword; this call does not redraw any rows.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	private static class ViewHolder {
		LinearLayout allitem;
		TextView tv_title;
		TextView tv_province;
		TextView tv_budget;
		ImageView iv_status;
		TextView tv_endtime;
	}

}
