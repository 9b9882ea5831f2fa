/*
 * Lists DataFile records with an icon picked from the file type, the name and a formatted creation
 * time, and opens each file's web URL in WebviewActivity when its row is tapped. A null or empty
 * list yields one row, which getView fills with the inherited empty view. Rows are recycled
 * through a ViewHolder kept under the TAG_VIEWHOLDER key. Each bound record is stored on the row's
 * clickable root under the TAG key, where onClick reads it back.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.WebviewActivity;
import com.aldanix.hjs.model.DataFile;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class ProjectFileAdapter extends ThreeAdapter implements View.OnClickListener {
	private ArrayList<DataFile> items;

	public ProjectFileAdapter(Context context, ArrayList<DataFile> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getCount() {

		// Returns 1 when there are no files so the empty-view row appears; otherwise one row per
		// file.
		return ((items == null ? 0 : items.size()) == 0) ? 1 : items.size();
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

		return (items == null ? 0 : items.size()) == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_file, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);

		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, items.get(position));
		return convertView;
	}


	private void setData(ViewHolder holder, DataFile item) {
		// Width and height are both set from BaseUtil.dip2px(mContext, 35) on every bind, before
		// the image is chosen.
		holder.iv_image.getLayoutParams().height = BaseUtil.dip2px(mContext, 35);
		holder.iv_image.getLayoutParams().width = BaseUtil.dip2px(mContext, 35);
		// Types "doc" and "docx" get the img_sjk_doc icon, "xls" and "xlsx" the img_sjk_xls icon,
		// and any other value, null included, falls to the pdf icon; e.g. "ppt" shows the pdf
		// icon.
		if ("doc".equals(item.getFiletype()) || "docx".equals(item.getFiletype())) {
			holder.iv_image.setImageResource(R.drawable.img_sjk_doc_new_l);
		} else if ("xls".equals(item.getFiletype()) || "xlsx".equals(item.getFiletype())) {
			holder.iv_image.setImageResource(R.drawable.img_sjk_xls_new_l);
		} else {
			holder.iv_image.setImageResource(R.drawable.img_sjk_pdf_new_l);
		}
		holder.tv_name.setText(item.getName());
		// The raw creation time is passed through ThreeUtil.transTimeChat before display.
		holder.tv_datetime.setText(ThreeUtil.transTimeChat(item.getCreatetime()));
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(R.id.TAG, item);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
		holder.allitem = (View) convertView.findViewById(R.id.allitem);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			DataFile item = (DataFile) v.getTag(R.id.TAG);
			Intent intent2 = new Intent(mContext, WebviewActivity.class);
			// The viewer is started with keytype "7", the record's web file URL as keyid and its
			// name as title.
			intent2.putExtra("keytype", "7");
			intent2.putExtra("keyid", item.getFileurl_web());
			intent2.putExtra("title", item.getName());
			mContext.startActivity(intent2);
			break;
		}
	}

	private static class ViewHolder {
		View allitem;
		ImageView iv_image;
		TextView tv_name;
		TextView tv_datetime;
	}

}
