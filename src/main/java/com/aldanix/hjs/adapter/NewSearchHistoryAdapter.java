/*
 * Shows search-history strings as rows, each with a name and a delete icon. The adapter is the
 * click listener for both views. Tapping a name forwards its string to
 * NewSearchActivity.onItemClick, so the context must be that activity. Tapping delete only records
 * the string in the public deleteValue.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.NewSearchActivity;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

/**
 * 列表adapter
 */
public class NewSearchHistoryAdapter extends ThreeAdapter implements View.OnClickListener {

	ArrayList<String> search_strs;
	public String deleteValue;

	public NewSearchHistoryAdapter(Context context, ArrayList<String> lis) {
		super(context);
		this.search_strs = lis;
	}

	@Override
	public int getCount() {
		// 0 for a null or empty list, otherwise the list size.
		return (search_strs == null ? 0 : search_strs.size()) == 0 ? 0 : this.search_strs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public boolean isEmpty() {
		return (search_strs == null ? 0 : search_strs.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_new_search_history, null);

			holder = new ViewHolder();

			findView(convertView, holder);

			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		setData(holder, search_strs.get(position));

		return convertView;
	}

	private void setData(ViewHolder holder, String str) {
		holder.tv_name.setText(str);
		holder.tv_name.setOnClickListener(this);
		// Both views carry the row's string under TAG, rewritten on every bind, so a recycled row
		// reports its current value to onClick.
		holder.tv_name.setTag(R.id.TAG, str);

		holder.iv_delete.setOnClickListener(this);
		holder.iv_delete.setTag(R.id.TAG, str);
	}

	private void findView(View v, ViewHolder holder) {
		holder.allitem = v.findViewById(R.id.allitem);
		holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
		holder.iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete:
			// Only records the value; the list itself is left unchanged here.
			deleteValue = (String) v.getTag(R.id.TAG);
			break;
		case R.id.tv_name:
			String str = (String) v.getTag(R.id.TAG);
			((NewSearchActivity)mContext).onItemClick(str);
			break;
		}
	}

	private static class ViewHolder {
		View allitem;
		TextView tv_name;
		ImageView iv_delete;
	}
}
