/*
 * Shows DataFile records as rows with a type icon, the name, a time formatted by
 * ThreeUtil.transTimeNew5, and the record's realname. Unlike DataBulletinAdapter, getCount returns
 * zero for a null or empty list. The list then asks for no rows, so the isEmpty branch in getView
 * is not reached through normal list layout. Each bound row carries its DataFile as a tag on
 * allitem, and onClick uses it to open WebviewActivity on the file's web URL.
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
import com.aldanix.hjs.model.DataFile;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class DataFileListAdapter extends ThreeAdapter implements OnClickListener {

	private ArrayList<DataFile> files;

	public DataFileListAdapter(Context context, ArrayList<DataFile> files) {
		super(context);
		this.files = files;
	}

	@Override
	public int getCount() {
		int count = files == null ? 0 : files.size();
		if (count == 0) {
			// Zero rows means no placeholder row, so this adapter itself draws nothing for an
			// empty list.
			return 0;
		} else {
			return files.size();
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
		int count = files == null ? 0 : files.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_data_file, null);

			viewHolder = new ViewHolder();
			findView(convertView, viewHolder);
			// The holder is kept under TAG_VIEWHOLDER, separate from the DataFile stored under TAG
			// on allitem, so the two never overwrite each other.
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		setData(viewHolder, files.get(position));

		return convertView;
	}

	private void setData(ViewHolder viewHolder, DataFile dataFile) {
		// Only exact lower-case matches pick the doc or xls icon; any other filetype, including
		// null, gets the pdf icon.
		if ("doc".equals(dataFile.getFiletype()) || "docx".equals(dataFile.getFiletype())) {// doc
			viewHolder.iv_image.setImageResource(R.drawable.img_sjk_doc_new);
		} else if ("xls".equals(dataFile.getFiletype()) || "xlsx".equals(dataFile.getFiletype())) {// xls
			viewHolder.iv_image.setImageResource(R.drawable.img_sjk_xls_new);
		} else {// pdf and any other type
			viewHolder.iv_image.setImageResource(R.drawable.img_sjk_pdf_new);
		}
		viewHolder.tv_name.setText(dataFile.getName());
		viewHolder.tv_datetime.setText(ThreeUtil.transTimeNew5(dataFile.getCreatetime()));
		viewHolder.tv_realname.setText(dataFile.getRealname());

		// Listener and tag are reset on each bind, so a recycled row opens the file it currently
		// shows.
		viewHolder.allitem.setOnClickListener(this);
		viewHolder.allitem.setTag(R.id.TAG, dataFile);
	}

	private void findView(View convertView, ViewHolder viewHolder) {
		viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
		viewHolder.tv_realname = (TextView) convertView.findViewById(R.id.tv_realname);
		viewHolder.allitem = convertView.findViewById(R.id.allitem);
	}

	private static class ViewHolder {
		ImageView iv_image;
		TextView tv_name;
		TextView tv_datetime;
		TextView tv_realname;
		View allitem;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.allitem:
			DataFile dataFile = (DataFile) view.getTag(R.id.TAG);

			Intent intent = new Intent(mContext, WebviewActivity.class);
			// Same extras as the bulletin list: a fixed keytype "7", the web URL as keyid and the
			// name as title.
			intent.putExtra("keytype", "7");
			intent.putExtra("keyid", dataFile.getFileurl_web());
			intent.putExtra("title", dataFile.getName());
			mContext.startActivity(intent);
			break;
		}
	}

}
