/*
 * Drives an expandable list where each Company is a group row and every group has exactly one
 * child row of management actions. The group row shows the logo, name, auth badge, type name and
 * address, plus an arrow that flips with the expanded state. The child row shows or hides five
 * action links according to the company's admin_flag. It wires each link to start its own activity
 * with that company's id. Both row kinds cache their views in a holder stored under TAG_VIEWHOLDER
 * and read from the same companies list by group position.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.CompanyMoveActivity;
import com.aldanix.hjs.activity.CompanySecondAdminActivity;
import com.aldanix.hjs.activity.CompanyUserActivity;
import com.aldanix.hjs.activity.CompanyUserAddActivity;
import com.aldanix.hjs.activity.CompanyUserWaitNewActivity;
import com.aldanix.hjs.model.Company;
import com.aldanix.hjs.view.CustomShapeImageView;

import java.util.ArrayList;

public class CompanyManageAdapter extends BaseExpandableListAdapter implements OnClickListener {
	/**
	 * BaseExpandableListAdapter supplies no context, so inflation, Glide loading and every Intent
	 * use this field.
	 */
	private Context mContext;
	private ArrayList<Company> companies;
	RequestOptions options;

	public CompanyManageAdapter(Context context, ArrayList<Company> companies) {
		mContext = context;
		this.companies = companies;
		options = new RequestOptions().placeholder(R.drawable.default_image_130_130).centerCrop();
	}

	@Override
	public int getGroupCount() {
		// The list must not be null, because its size is read directly and there is no empty-state
		// row.
		return companies.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each company has one child, the action row, so getChildView ignores childPosition and
		// binds by groupPosition alone.
		return 1;
	}

	@Override
	public Company getGroup(int groupPosition) {
		return companies.get(groupPosition);
	}

	@Override
	public Company getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and hasStableIds returning false tells the list not to rely on
		// them across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ParentHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ParentHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_company_manage, null);
			findParentView(viewHolder, convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else {
			viewHolder = (ParentHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		// The arrow is set on every bind because a recycled group view may come from a group in
		// the other state.
		if (isExpanded) {
			viewHolder.iv_arrow.setImageResource(R.drawable.img_cm_arrow_top);
		} else {
			viewHolder.iv_arrow.setImageResource(R.drawable.img_cm_arrow_bottom);
		}
		setParentData(viewHolder, companies.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ChildHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_company_manage_child, null);
			findChildView(viewHolder, convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else {
			viewHolder = (ChildHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		// The child row reads the same company as its group, so its links act on the company shown
		// above it.
		setChildData(viewHolder, companies.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private void setParentData(ParentHolder holder, Company company) {
		// Glide shows the shared placeholder until the full logo URL loads, then centre-crops it.
		Glide.with(mContext).load(BaseUtil.getFullUrl(company.getLogo())).apply(options)
				.into(holder.iv_image);
		holder.tv_name.setText(company.getName());
		if ("10".equals(company.getAuth_flag())) {
			holder.tv_auth.setVisibility(View.VISIBLE);
		} else {
			holder.tv_auth.setVisibility(View.GONE);
		}
		// The business label is hidden for every company, whatever its data.
		holder.tv_is_business.setVisibility(View.GONE);
		holder.tv_type_name.setText(company.getType_name());
		holder.tv_city.setText(company.getAddress());
	}

	private void findParentView(ParentHolder holder,View convertView) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.iv_image = (CustomShapeImageView) convertView.findViewById(R.id.iv_image);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_auth = (TextView) convertView.findViewById(R.id.tv_auth);
		holder.tv_is_business = (TextView) convertView.findViewById(R.id.tv_is_business);
		holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
		holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
		holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	private class ParentHolder {
		LinearLayout allitem;
		CustomShapeImageView iv_image;
		TextView tv_name, tv_auth, tv_is_business, tv_type_name, tv_city;
		ImageView iv_arrow;
	}

	private class ChildHolder {
		TextView tv_tjyg, tv_drzyg, tv_zglyzr, tv_fglysz, tv_yggl;
	}

	private void setChildData(ChildHolder holder, Company company) {
		// admin_flag "1" shows all five links, and "2" shows only tv_tjyg, tv_drzyg and tv_yggl.
		// Any other value, null included, hides all five and leaves an empty child row.
		if ("1".equals(company.getAdmin_flag())) {
			holder.tv_tjyg.setVisibility(View.VISIBLE);
			holder.tv_drzyg.setVisibility(View.VISIBLE);
			holder.tv_zglyzr.setVisibility(View.VISIBLE);// 主管理员移交
			holder.tv_fglysz.setVisibility(View.VISIBLE);// 设置副管理员
			holder.tv_yggl.setVisibility(View.VISIBLE);
		} else if ("2".equals(company.getAdmin_flag())) {
			holder.tv_tjyg.setVisibility(View.VISIBLE);// 添加员工
			holder.tv_drzyg.setVisibility(View.VISIBLE);// 待认证员工
			holder.tv_zglyzr.setVisibility(View.GONE);// 主管理员移交
			holder.tv_fglysz.setVisibility(View.GONE);// 设置副管理员
			holder.tv_yggl.setVisibility(View.VISIBLE);// 员工管理
		} else {
			holder.tv_tjyg.setVisibility(View.GONE);
			holder.tv_drzyg.setVisibility(View.GONE);
			holder.tv_zglyzr.setVisibility(View.GONE);
			holder.tv_fglysz.setVisibility(View.GONE);
			holder.tv_yggl.setVisibility(View.GONE);
		}
		// New listeners are attached on each bind, and each captures this bind's company. A
		// recycled child row therefore opens screens for the company it now shows, not the one it
		// showed before.
		holder.tv_tjyg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyUserAddActivity.class);
				intent.putExtra("company_id", company.getId());
				mContext.startActivity(intent);
			}
		});
		holder.tv_drzyg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyUserWaitNewActivity.class);
				intent.putExtra("company_id", company.getId());
				mContext.startActivity(intent);
			}
		});
		holder.tv_zglyzr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyMoveActivity.class);
				intent.putExtra("company_id", company.getId());
				mContext.startActivity(intent);
			}
		});
		holder.tv_fglysz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other four links, this screen receives the company id under "id"
				// rather than "company_id".
				Intent intent = new Intent(mContext, CompanySecondAdminActivity.class);
				intent.putExtra("id", company.getId());
				mContext.startActivity(intent);
			}
		});
		holder.tv_yggl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyUserActivity.class);
				intent.putExtra("company_id", company.getId());
				mContext.startActivity(intent);
			}
		});
	}

	private void findChildView(ChildHolder holder, View convertView) {
		holder.tv_tjyg = (TextView) convertView.findViewById(R.id.tv_tjyg);
		holder.tv_drzyg = (TextView) convertView.findViewById(R.id.tv_drzyg);
		holder.tv_zglyzr = (TextView) convertView.findViewById(R.id.tv_zglyzr);
		holder.tv_fglysz = (TextView) convertView.findViewById(R.id.tv_fglysz);
		holder.tv_yggl = (TextView) convertView.findViewById(R.id.tv_yggl);
	}

}
