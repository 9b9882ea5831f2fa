/*
 * Fills rows of the listitem_pop_invoice layout from a list of InvoiceApply records, showing each
 * title and, only for records whose type is "1", the tax number. Rows are recycled through a
 * ViewHolder stored under the TAG_VIEWHOLDER key, so findView runs once per inflated row and
 * setData runs on every bind.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.model.InvoiceApply;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class PopInvoiceAdapter extends ThreeAdapter implements View.OnClickListener {

	ArrayList<InvoiceApply> applies;

	public PopInvoiceAdapter(Context context, ArrayList<InvoiceApply> applies) {
		super(context);
		this.applies = applies;
	}

	@Override
	public int getCount() {
		
		// A null or empty list gives a count of 0, so nothing is drawn and getView is not asked
		// for any position; otherwise it is the list size.
		return ((applies == null ? 0 : applies.size()) == 0) ? 0 : applies.size();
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
		
		return (applies == null ? 0 : applies.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_pop_invoice, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);

		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, applies.get(position));
		return convertView;
	}


	private void setData(ViewHolder holder, int position, InvoiceApply item) {
		holder.tv_title.setText(item.getTitle());
		// Both branches set visibility because the row may be recycled: a row that last showed a
		// type "1" record must hide the tax number again for any other type, including null.
		if ("1".equals(item.getType())) {
			holder.tv_tax_num.setVisibility(View.VISIBLE);
			holder.tv_tax_num.setText(item.getTax_num());
		} else {
			holder.tv_tax_num.setVisibility(View.GONE);
		}
		
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_tax_num = (TextView) convertView.findViewById(R.id.tv_tax_num);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:

			break;
		}
	}

	private static class ViewHolder {
		LinearLayout allitem;
		TextView tv_title;
		TextView tv_tax_num;

	}


}
