/*
 * Renders a list of Type entries as a selectable menu and passes the tapped Type to
 * DfzfActivity.refreshRight. A row's styling follows its isChecked flag, so a change of selection
 * appears only when the flags change and the rows are bound again. getCount returns one for a null
 * or empty list so that getView can show the inherited empty view.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.DfzfActivity;
import com.aldanix.hjs.model.Type;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class DfzfLeftAdapter extends ThreeAdapter implements OnClickListener {

	private ArrayList<Type> types;

	public DfzfLeftAdapter(Context context, ArrayList<Type> types) {
		super(context);
		this.types = types;
	}

	@Override
	public int getCount() {
		int count = types == null ? 0 : types.size();
		if (count == 0) {
			return 1;
		} else {
			return types.size();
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
		int count = types == null ? 0 : types.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_dfzf_left, null);

			viewHolder = new ViewHolder();
			findView(convertView, viewHolder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		setData(viewHolder, types.get(position));

		return convertView;
	}

	private void setData(ViewHolder viewHolder, Type type) {
		viewHolder.tv_name.setText(type.getName());
		// Both branches set the text color, indicator visibility and background, because a
		// recycled row would otherwise keep the styling of the item it showed before.
		if (type.isChecked()) {
			viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.t_a));

			viewHolder.iv_left.setVisibility(View.VISIBLE);
			viewHolder.allitem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			// INVISIBLE rather than GONE keeps the indicator's space in the layout.
			viewHolder.iv_left.setVisibility(View.INVISIBLE);
			viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.t_1));

			viewHolder.allitem.setBackgroundColor(mContext.getResources().getColor(
					R.color.t_background_new));
		}
		// Only the name text is clickable, and its tag is reset per bind so a tap reports the Type
		// now shown.
		viewHolder.tv_name.setOnClickListener(this);
		viewHolder.tv_name.setTag(R.id.TAG, type);
	}

	private void findView(View convertView, ViewHolder viewHolder) {
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		viewHolder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
	}

	private static class ViewHolder {
		TextView tv_name;
		ImageView iv_left;
		LinearLayout allitem;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_name:
			Type type = (Type) view.getTag(R.id.TAG);

			((DfzfActivity) mContext).refreshRight(type);
			break;
		}
	}

}
