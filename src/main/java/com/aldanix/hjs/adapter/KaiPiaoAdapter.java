/*
 * Lists purchase items that can be invoiced, each with a selection image that the user toggles per
 * row. Each row shows a description, a payment-type label followed by a formatted time, and the
 * price. The checked state lives on each ApplyInvoiceItem, so the list shared with the activity
 * holds the selection. A tap flips isChecked, rebinds the rows through notifyDataSetChanged and
 * then calls checkBototm on the host KaiPiaoActivity. An empty list reports one row so a
 * placeholder can be shown.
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
import com.aldanix.hjs.activity.KaiPiaoActivity;
import com.aldanix.hjs.model.ApplyInvoiceItem;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class KaiPiaoAdapter extends ThreeAdapter implements View.OnClickListener{
	
	/**
	 * Shared with the caller; onClick changes the items' checked flags in place.
	 */
	ArrayList<ApplyInvoiceItem> items ;

	public KaiPiaoAdapter(Context context,ArrayList<ApplyInvoiceItem> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		int size = items == null ? 0 : items.size();
		return size == 0 ? 1 : items.size();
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
		int size = items == null ? 0 : items.size();
		return size == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(isEmpty())
			return getEmptyView(parent);
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_kaipiao, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		ApplyInvoiceItem item = items.get(position);
		setData(holder, item);
		return convertView;
	}

	private void setData(ViewHolder holder, ApplyInvoiceItem item) {
		// The checked state picks one of two drawables; both branches set it because rows are
		// recycled.
		if(item.isChecked()){
			holder.iv_select.setImageResource(R.drawable.img_sjk_select);
		}else{
			holder.iv_select.setImageResource(R.drawable.img_sjk_agree);
		}
		
		holder.tv_desc.setText("数据库-"+item.getDesc());
		
		StringBuilder sbuilder = new StringBuilder();
		String keytype = item.getKeytype();
		// Keytypes "0", "1" and "2" each have their own label; any other value, null included,
		// gets the fourth label.
		if("0".equals(keytype)){
			sbuilder.append("免费试用");
		}else if("1".equals(keytype)){
			sbuilder.append("支付宝支付");
		}else if("2".equals(keytype)){
			sbuilder.append("微信支付");
		}else{
			sbuilder.append("苹果支付");
		}
		// Example: keytype "1" gives its label, three spaces, then the createtime formatted by
		// transTimeNew5.
		sbuilder.append("   ").append(ThreeUtil.transTimeNew5(item.getCreatetime()));
		holder.tv_keytype.setText(sbuilder.toString());
		holder.tv_price.setText(item.getPrice());
		
		holder.allitem.setTag(R.id.TAG, item);
		holder.allitem.setOnClickListener(this);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
		holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
		holder.tv_keytype = (TextView) convertView.findViewById(R.id.tv_keytype);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
	}
	
	private static class ViewHolder {
		LinearLayout allitem;
		ImageView iv_select;
		TextView tv_desc;
		TextView tv_keytype;
		TextView tv_price;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.allitem:
				ApplyInvoiceItem item = (ApplyInvoiceItem)v.getTag(R.id.TAG);
				// The flag is flipped before notifyDataSetChanged so the rebind draws the new
				// image, and before checkBototm so the activity sees the new state.
				if(item.isChecked()){
					item.setChecked(false);
				}else{
					item.setChecked(true);
				}
				notifyDataSetChanged();
				((KaiPiaoActivity)mContext).checkBototm();
				break;
			default:
				break;
		}
		
	}
}
