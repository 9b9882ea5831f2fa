/*
 * Lays out CityBean entries as grid cells that show each city's short name, and opens
 * CityDetailActivity for the tapped city. getCount returns zero for a null or empty list, so
 * getView needs no empty-view branch and is only called for real positions. The cell's CityBean
 * travels from setData to onClick as a tag on tv_name.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lljjcoder.bean.CityBean;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.CityDetailActivity;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class DfzfGridAdapter extends ThreeAdapter implements OnClickListener {

	private ArrayList<CityBean> beans;

	public DfzfGridAdapter(Context context, ArrayList<CityBean> beans) {
		super(context);
		this.beans = beans;
	}

	@Override
	public int getCount() {
		int count = beans == null ? 0 : beans.size();
		if (count == 0) {
			return 0;
		} else {
			return beans.size();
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
		int count = beans == null ? 0 : beans.size();
		if (count == 0) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_dfzf_right, null);

			viewHolder = new ViewHolder();
			findView(convertView, viewHolder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		setData(viewHolder, position, beans.get(position));

		return convertView;
	}

	private void setData(ViewHolder viewHolder, int i, CityBean cityBean) {
		viewHolder.tv_name.setText(cityBean.getShortname());
		// The click target is the name text view, not the whole cell. Its tag is reset on each
		// bind because cells are recycled.
		viewHolder.tv_name.setOnClickListener(this);
		viewHolder.tv_name.setTag(R.id.TAG, cityBean);
	}

	private void findView(View convertView, ViewHolder viewHolder) {
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
	}

	private static class ViewHolder {
		TextView tv_name;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_name:
			CityBean cityBean = (CityBean) v.getTag(R.id.TAG);

			Intent intent = new Intent(mContext, CityDetailActivity.class);
			intent.putExtra("city_id", cityBean.getId());
			// Both the id and the full bean are sent; passing the bean as an extra requires
			// CityBean to be Serializable or Parcelable.
			intent.putExtra("cityBean", cityBean);
			mContext.startActivity(intent);

			break;
		}
	}

}
