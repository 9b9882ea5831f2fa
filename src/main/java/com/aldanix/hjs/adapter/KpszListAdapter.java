/*
 * Shows saved invoice title entries, each with a type icon, the title and a tax number. Rows are
 * recycled through a ViewHolder under TAG_VIEWHOLDER and filled by setData from the InvoiceApply
 * at that position. Type "2" shows one icon and hides the tax number; every other type shows the
 * other icon and the tax number.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.model.InvoiceApply;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class KpszListAdapter extends ThreeAdapter implements View.OnClickListener{
	
	ArrayList<InvoiceApply> applies ;

	public KpszListAdapter(Context context,ArrayList<InvoiceApply> applies) {
		super(context);
		this.applies = applies;
	}

	@Override
	public int getCount() {
		int size = applies == null ? 0 : applies.size();
		// A null or empty list reports 0 rows, with no placeholder row, so getView is only called
		// for real entries.
		return size != 0 ? applies.size() : 0;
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
		int size = applies == null ? 0 : applies.size();
		return size == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No empty check is made here; getCount never reports a row beyond the end of the list.
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_kpsz, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		InvoiceApply apply = applies.get(position);
		setData(holder,position, apply);
		return convertView;
	}

	private void setData(ViewHolder holder,int position, InvoiceApply apply) {
		holder.tv_title.setText(apply.getTitle());
		// Both branches set visibility, because a recycled row may still carry the previous
		// entry's state.
		if("2".equals(apply.getType())){
			holder.iv_type.setImageResource(R.drawable.img_fp_gr);
			holder.tv_tax_num.setVisibility(View.GONE);

		}else{
			holder.iv_type.setImageResource(R.drawable.img_fp_qy);
			holder.tv_tax_num.setVisibility(View.VISIBLE);
		}
		// The tax number is written for every type; for type "2" it is set but stays hidden.
		holder.tv_tax_num.setText(apply.getTax_num());
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_tax_num = (TextView) convertView.findViewById(R.id.tv_tax_num);
	}
	
	private static class ViewHolder {
		LinearLayout allitem;
		ImageView iv_type;
		TextView tv_title;
		TextView tv_tax_num;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.allitem:
				InvoiceApply apply = (InvoiceApply)v.getTag(R.id.TAG);
				break;
			default:
				break;
		}
		
	}
}
