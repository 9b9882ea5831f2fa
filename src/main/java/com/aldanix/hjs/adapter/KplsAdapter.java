/*
 * Shows a history of invoice applications and opens a detail screen for the one tapped. setData
 * formats the creation time with ThreeUtil.transTimeNew4, maps the status code to one of four
 * labels, fills content and total, and stores the InvoiceApply on the row under TAG. onClick reads
 * that object back and starts KpDetailActivity, passing the whole object under "apply" and its id
 * under "apply_id". An empty list reports one row, so getView returns the base class's
 * placeholder.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.KpDetailActivity;
import com.aldanix.hjs.model.InvoiceApply;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class KplsAdapter extends ThreeAdapter implements View.OnClickListener{
	
	ArrayList<InvoiceApply> applies ;

	public KplsAdapter(Context context,ArrayList<InvoiceApply> applies) {
		super(context);
		this.applies = applies;
	}

	@Override
	public int getCount() {
		int size = applies == null ? 0 : applies.size();
		// Example: a null or empty list gives a count of 1, and three applies give 3.
		return size == 0 ? 1 : applies.size();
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
		if(isEmpty())
			return getEmptyView(parent);
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_kpls, null);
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
		holder.tv_createtime.setText(ThreeUtil.transTimeNew4(apply.getCreatetime()));
		String status = apply.getStatus();
		// Statuses "0", "1" and "2" pick their own labels; anything else, null included, shows the
		// last label.
		if("0".equals(status)){
			holder.tv_status.setText("待开票");
		}else if("1".equals(status)){
			holder.tv_status.setText("已开票并发送至邮箱");
		}else if("2".equals(status)){
			holder.tv_status.setText("待重发");
		}else{
			holder.tv_status.setText("已重新发送电子发票");
		}
		holder.tv_invoice_content.setText(apply.getInvoice_content());
		holder.tv_invoice_total.setText(apply.getInvoice_total());
		
		holder.allitem.setTag(R.id.TAG, apply);
		holder.allitem.setOnClickListener(this);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
		holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		holder.tv_invoice_content = (TextView) convertView.findViewById(R.id.tv_invoice_content);
		holder.tv_invoice_total = (TextView) convertView.findViewById(R.id.tv_invoice_total);
	}
	
	private static class ViewHolder {
		LinearLayout allitem;
		TextView tv_createtime;
		TextView tv_status;
		TextView tv_invoice_content;
		TextView tv_invoice_total;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.allitem:
				InvoiceApply apply = (InvoiceApply)v.getTag(R.id.TAG);
				Intent intent = new Intent(mContext,KpDetailActivity.class);
				// Putting the object into the Intent requires InvoiceApply to be Serializable or
				// Parcelable; the id also goes in on its own under "apply_id".
				intent.putExtra("apply", apply);
				intent.putExtra("apply_id", apply.getId());
				mContext.startActivity(intent);
				break;
			default:
				break;
		}
		
	}
}
