/*
 * Fills rows with a DataCompany's name and its evaluate_level, corp, fund and builddate text. When
 * a search keyword is set, it is highlighted in red inside the name. A left-side background image
 * is picked from the company's type_id and the row position. As in the file adapters, getCount
 * returns one for a null or empty list so getView can show the inherited empty view, and rows are
 * recycled through a tagged ViewHolder. Tapping a row opens DataCompanyDetailActivity for that
 * company's id, or NewLoginActivity when no user is signed in.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.DataCompanyDetailActivity;
import com.aldanix.hjs.activity.NewLoginActivity;
import com.aldanix.hjs.model.DataCompany;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class DataCompanyAdapter extends ThreeAdapter implements OnClickListener {

	private ArrayList<DataCompany> companies;
	/**
	 * Term to highlight in names; when isNull(keyword) is true, names are shown unstyled.
	 */
	private String keyword;

	/**
	 * Seven image sets of four drawables each. setData chooses a set by type_id, then an image
	 * within it by position modulo the set length.
	 */
	private int[] res = { R.drawable.img_data_company_1, R.drawable.img_data_company_2,
			R.drawable.img_data_company_3, R.drawable.img_data_company_4 };
	private int[] res2 = { R.drawable.img_data_company_21, R.drawable.img_data_company_22,
			R.drawable.img_data_company_23, R.drawable.img_data_company_24 };
	private int[] res3 = { R.drawable.img_data_company_31, R.drawable.img_data_company_32,
			R.drawable.img_data_company_33, R.drawable.img_data_company_34 };
	private int[] res4 = { R.drawable.img_data_company_41, R.drawable.img_data_company_42,
			R.drawable.img_data_company_43, R.drawable.img_data_company_44 };
	private int[] res5 = { R.drawable.img_data_company_51, R.drawable.img_data_company_52,
			R.drawable.img_data_company_53, R.drawable.img_data_company_54 };
	private int[] res6 = { R.drawable.img_data_company_61, R.drawable.img_data_company_62,
			R.drawable.img_data_company_63, R.drawable.img_data_company_64 };
	private int[] res7 = { R.drawable.img_data_company_71, R.drawable.img_data_company_72,
			R.drawable.img_data_company_73, R.drawable.img_data_company_74 };

	public DataCompanyAdapter(Context context, ArrayList<DataCompany> companies, String keyword) {
		super(context);
		this.companies = companies;
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		int count = companies == null ? 0 : companies.size();
		if (count == 0) {
			return 1;
		} else {
			return companies.size();
		}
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
		int count = companies == null ? 0 : companies.size();
		if (count == 0) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_datacompany, null);

			viewHolder = new ViewHolder();
			findView(convertView, viewHolder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		setData(viewHolder, companies.get(position), position);

		return convertView;
	}

	private void setData(ViewHolder viewHolder, DataCompany dataCompany, int i) {

		if (isNull(keyword)) {
			viewHolder.tv_name.setText(dataCompany.getName());
		} else {
			// Each literal, case-sensitive occurrence of keyword is wrapped in a red font tag, and
			// the result is parsed with Html.fromHtml. For name "Alpha Beta" and keyword "Beta",
			// the text becomes "Alpha <font color = 'red'>Beta</font>", so only "Beta" shows in
			// red.
			viewHolder.tv_name.setText(Html.fromHtml(dataCompany.getName().replace(keyword,
					"<font color = \'red\'>" + keyword + "</font>")));
		}
		viewHolder.tv_evaluate_level.setText(dataCompany.getEvaluate_level());
		viewHolder.tv_corp.setText(dataCompany.getCorp());
		viewHolder.tv_fund.setText(dataCompany.getFund());
		viewHolder.tv_builddate.setText(dataCompany.getBuilddate());

		// Rebinding the listener and tag on every call keeps a recycled row pointing at the
		// company it now shows.
		viewHolder.allitem.setOnClickListener(this);
		viewHolder.allitem.setTag(R.id.TAG, dataCompany);

		// background image set depends on the company type, cycling by position
		if ("13".equals(dataCompany.getType_id()) || "14".equals(dataCompany.getType_id())
				|| "15".equals(dataCompany.getType_id()) || "16".equals(dataCompany.getType_id())) {
			// type_id is compared as a string, so a null or unlisted id such as "9" falls through
			// to res7 in the final branch.
			viewHolder.iv_left.setBackgroundResource(res[i % res.length]);
		} else if ("17".equals(dataCompany.getType_id()) || "18".equals(dataCompany.getType_id())) {
			// Example: type_id "17" at position 5 takes res2[5 % 4] = res2[1], which is
			// img_data_company_22; consecutive rows in the same group step through the four images
			// in turn.
			viewHolder.iv_left.setBackgroundResource(res2[i % res2.length]);
		} else if ("19".equals(dataCompany.getType_id()) || "20".equals(dataCompany.getType_id())) {
			viewHolder.iv_left.setBackgroundResource(res3[i % res3.length]);
		} else if ("21".equals(dataCompany.getType_id()) || "22".equals(dataCompany.getType_id())
				|| "23".equals(dataCompany.getType_id())) {
			viewHolder.iv_left.setBackgroundResource(res4[i % res4.length]);
		} else if ("24".equals(dataCompany.getType_id()) || "25".equals(dataCompany.getType_id())
				|| "26".equals(dataCompany.getType_id())) {
			viewHolder.iv_left.setBackgroundResource(res5[i % res5.length]);
		} else if ("8".equals(dataCompany.getType_id())) {
			viewHolder.iv_left.setBackgroundResource(res6[i % res6.length]);
		} else {
			viewHolder.iv_left.setBackgroundResource(res7[i % res7.length]);
		}
	}

	private void findView(View convertView, ViewHolder viewHolder) {
		viewHolder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.tv_auth = (TextView) convertView.findViewById(R.id.tv_auth);
		viewHolder.tv_is_business = (TextView) convertView.findViewById(R.id.tv_is_business);
		viewHolder.tv_evaluate_level = (TextView) convertView.findViewById(R.id.tv_evaluate_level);
		viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
		viewHolder.tv_corp = (TextView) convertView.findViewById(R.id.tv_corp);
		viewHolder.tv_fund = (TextView) convertView.findViewById(R.id.tv_fund);
		viewHolder.tv_builddate = (TextView) convertView.findViewById(R.id.tv_builddate);
		viewHolder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
	}

	private static class ViewHolder {
		TextView tv_name;
		TextView tv_auth;
		TextView tv_city;
		TextView tv_is_business;
		TextView tv_corp;
		TextView tv_evaluate_level;
		TextView tv_builddate;
		TextView tv_fund;
		ImageView iv_left;
		LinearLayout allitem;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			// The sign-in check runs at tap time, so a user who signs in later can open details
			// without the list being rebuilt; the tagged company is read only in the signed-in
			// branch.
			if (BaseApplication.getInstance().getCurrentUser() == null) {
				Intent intent = new Intent(mContext, NewLoginActivity.class);
				mContext.startActivity(intent);
			} else {
				DataCompany dataCompany = (DataCompany) v.getTag(R.id.TAG);
				Intent intent = new Intent(mContext, DataCompanyDetailActivity.class);
				// Only the company id travels to the detail screen; no other field of this row is
				// passed.
				intent.putExtra("id", dataCompany.getId());
				mContext.startActivity(intent);
			}
			break;
		}
	}

	/**
	 * The new keyword is read only when setData runs. Rows already on screen keep the old
	 * highlight until they are bound again, for example after notifyDataSetChanged.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
