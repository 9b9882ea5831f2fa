/*
 * Lists FileItem entries as rows of listitem_file, each with a type icon, name and formatted
 * creation time. Tapping a row opens the file's web URL in WebviewActivity. A null or empty list
 * is reported as one row, which getView fills from the inherited getEmptyView. setData stores the
 * item on the row under R.id.TAG, and onClick reads it back to build the Intent.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.WebviewActivity;
import com.aldanix.hjs.model.FileItem;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class CompanyFileItemListAdapter extends ThreeAdapter implements OnClickListener {
	private ArrayList<FileItem> items;

	public CompanyFileItemListAdapter(Context context, ArrayList<FileItem> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// Five items give five rows, while zero items or a null list give one empty-state row.
		return (items == null ? 0 : items.size()) == 0 ? 1 : items.size();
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
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_file, null);
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, items.get(position));
		return convertView;
	}

	private void setData(ViewHolder holder, FileItem fileItem) {
		// Only exact lowercase extensions match: "doc" or "docx" and "xls" or "xlsx" get their own
		// icons. Anything else, such as "pdf", "DOC" or null, gets the pdf icon.
		if ("doc".equals(fileItem.getFiletype()) || "docx".equals(fileItem.getFiletype())) {
			holder.iv_image.setImageResource(R.drawable.img_sjk_doc_new);
		} else if ("xls".equals(fileItem.getFiletype()) || "xlsx".equals(fileItem.getFiletype())) {
			holder.iv_image.setImageResource(R.drawable.img_sjk_xls_new);
		} else {
			holder.iv_image.setImageResource(R.drawable.img_sjk_pdf_new);
		}
		holder.tv_name.setText(fileItem.getName());
		holder.tv_datetime.setText(ThreeUtil.transTimeChat(fileItem.getCreatetime()));
		// Set again on each bind because rows are recycled and must point at the item now shown.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(R.id.TAG, fileItem);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
		holder.allitem = convertView.findViewById(R.id.allitem);
	}

	private static class ViewHolder {
		ImageView iv_image;
		TextView tv_name, tv_datetime;
		View allitem;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.allitem) {
			FileItem fileItem = (FileItem) v.getTag(R.id.TAG);
			Intent intent = new Intent(mContext, WebviewActivity.class);
			// WebviewActivity receives keytype "7", keyid carrying the file's web URL, and title
			// carrying the file name shown on the row.
			intent.putExtra("keytype", "7");
			intent.putExtra("keyid", fileItem.getFileurl_web());
			intent.putExtra("title", fileItem.getName());
			mContext.startActivity(intent);
		}
	}
}
