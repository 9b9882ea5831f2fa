/*
 * Lists labels with their name, follower count and description, and opens the label detail screen
 * for a tapped row. Each row's Label is stored as a tag on the row view, so the single click
 * handler can recover it and pass its id on.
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
import com.aldanix.hjs.activity.LabelDetailActivity;
import com.aldanix.hjs.label.Label;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class BiaoqianAdapter extends ThreeAdapter implements View.OnClickListener {
    ArrayList<Label> labels;

    public BiaoqianAdapter(Context mContext, ArrayList<Label> labels) {
        super(mContext);
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row, so the list asks getView for a view and the
        // placeholder from getEmptyView is shown.
        int count = labels == null ? 0 : labels.size();
        return count == 0 ? 1 : labels.size();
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
        int count = labels == null ? 0 : labels.size();
        return count == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The empty case returns before any recycling, so the placeholder never goes through the
        // ViewHolder path.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_biaoqian, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            // The holder is kept under a tag key, so recycled rows skip the findViewById lookups.
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, labels.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, Label label) {
        holder.tv_name.setText(label.getName());
        holder.tv_favor_count.setText(label.getFavor_count() + "关注");
        holder.tv_desc.setText(label.getDesc());
        holder.allitem.setTag(R.id.TAG, label);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = convertView.findViewById(R.id.allitem);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_favor_count = convertView.findViewById(R.id.tv_favor_count);
        holder.tv_desc = convertView.findViewById(R.id.tv_desc);
    }

    private static class ViewHolder {
        LinearLayout allitem;
        TextView tv_name, tv_favor_count, tv_desc;
    }


    /**
     * Reads the Label back from the tapped row's tag and starts LabelDetailActivity with its id
     * under the key "id".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                Label label = (Label) v.getTag(R.id.TAG);
                Intent i=new Intent(mContext, LabelDetailActivity.class);
                i.putExtra("id",label.getId());
                mContext.startActivity(i);
                break;
        }
    }
}
