/*
 * Shows CompanyPerformance entries as grid cells, each with a Glide-loaded image and a name, and
 * opens PerformanceDetailActivity with the entry's id when a cell is tapped. getView reuses
 * recycled cells through a ViewHolder stored under the TAG_VIEWHOLDER key. setData binds one entry
 * and stores it under the TAG key on the cell's clickable root, and onClick reads it back from
 * that tag.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.PerformanceDetailActivity;
import com.aldanix.hjs.model.CompanyPerformance;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class PerformanceAdapter extends ThreeAdapter implements View.OnClickListener {
	private ArrayList<CompanyPerformance> performances;
	RequestOptions options;

	public PerformanceAdapter(Context context, ArrayList<CompanyPerformance> performances) {
		super(context);

		this.performances = performances;
		// One options object is built here and reused for every image load: the 16:9 default image
		// shows until the picture arrives, and the result is center-cropped to fill the view.
		options = new RequestOptions().placeholder(R.drawable.default_image_16_9).centerCrop();
	}

	@Override
	public int getCount() {
		
		// Yields 0 for a null or empty list, so no cells are drawn and getView never indexes a
		// missing list; otherwise it is the list size, e.g. 4 for four entries.
		return ((performances == null ? 0 : performances.size()) == 0) ? 0 : performances.size();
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
		
		return (performances == null ? 0 : performances.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled cell is available, so a new one is inflated and its
		// child views are looked up once and cached in a holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_performance, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);

		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, performances.get(position));
		return convertView;
	}


	private void setData(ViewHolder holder, int position, CompanyPerformance item) {
		Glide.with(mContext).load(BaseUtil.getFullUrl(item.getImage())).apply(options)
				.into(holder.iv_image);
		holder.tv_name.setText(item.getName());
		// The listener and the entry tag are set on every bind, so a recycled cell always opens
		// the entry it currently shows rather than the one it first held.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(R.id.TAG, item);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.iv_image = (CustomShapeImageView) convertView.findViewById(R.id.iv_image);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			CompanyPerformance item = (CompanyPerformance) v.getTag(R.id.TAG);
			Intent intent = new Intent(mContext, PerformanceDetailActivity.class);
			intent.putExtra("id", item.getId());
			mContext.startActivity(intent);
			break;
		}
	}

	private static class ViewHolder {
		LinearLayout allitem;
		CustomShapeImageView iv_image;
		TextView tv_name;
	}


}
