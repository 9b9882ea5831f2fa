/*
 * Binds a list of UserBuy records to rows of listitem_buy, and shows a single empty-state row when
 * the list is null or empty. getCount and isEmpty share that rule. getCount reports one row when
 * there is no data, and getView then returns the inherited getEmptyView without touching the list.
 * For real rows, getView inflates or reuses a row and caches its views in a ViewHolder. setData
 * then writes the description, a payment label with the formatted creation time, and the price.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.model.UserBuy;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class BuyListAdapter extends ThreeAdapter implements OnClickListener {
	ArrayList<UserBuy> buys;

	public BuyListAdapter(Context context, ArrayList<UserBuy> buys) {
		super(context);
		this.buys = buys;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero, so the list still asks for one row and
		// can show the empty view. For example, 3 purchases give 3 rows and none give 1.
		return (buys == null ? 0 : buys.size()) == 0 ? 1 : buys.size();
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
		return (buys == null ? 0 : buys.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_buy, null);
			findView(convertView, holder);
			// The holder is stored on the row under TAG_VIEWHOLDER, so a recycled convertView
			// skips the findViewById lookups.
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, buys.get(position));
		return convertView;
	}

	private void setData(ViewHolder holder, int position, UserBuy userBuy) {
		holder.tv_name.setText("数据库-" + userBuy.getDesc());
		StringBuilder sb = new StringBuilder();
		String keytype = userBuy.getKeytype();
		// keytype "0", "1" and "2" each pick their own label. Any other value, null included,
		// falls through to the last label.
		if ("0".equals(keytype)) {
			sb.append("免费试用");
		} else if ("1".equals(keytype)) {
			sb.append("支付宝支付");
		} else if ("2".equals(keytype)) {
			sb.append("微信支付");
		} else {
			sb.append("苹果支付");
		}
		// Three spaces separate the payment label from the formatted time on the same line.
		sb.append("   ");
		sb.append(ThreeUtil.transTimeNew5(userBuy.getCreatetime()));
		holder.tv_desc.setText(sb.toString());
		// The price string is shown exactly as the model holds it, with no formatting here.
		holder.tv_price.setText(userBuy.getPrice());
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
	}

	private static class ViewHolder {
		LinearLayout allitem;
		TextView tv_name, tv_desc, tv_price;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
