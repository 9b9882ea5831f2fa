/*
 * Shows district names in a grid and hands a tapped name to the hosting CityDetailActivity through
 * toDetail. Each bind stores the district on its TextView under R.id.TAG, and the adapter itself,
 * one listener shared by every cell, reads it back on click.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lljjcoder.bean.DistrictBean;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.CityDetailActivity;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class DistrictGridAdapter extends ThreeAdapter implements OnClickListener {
    private ArrayList<DistrictBean> beans;

    public DistrictGridAdapter(Context context, ArrayList<DistrictBean> beans) {
        super(context);
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // Null and empty both give 0, so an empty list draws no cells and no placeholder, unlike
        // the province adapter.
        int count = beans == null ? 0 : beans.size();
        if (count != 0) {
            count = beans.size();
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        int count = beans == null ? 0 : beans.size();
        return count == 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Recycled cells skip inflation and get their holder back from the R.id.TAG_VIEWHOLDER
            // tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_district, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        DistrictBean bean = beans.get(position);
        setData(holder, position, bean);
        return convertView;
    }

    private void setData(ViewHolder holder, int position, DistrictBean bean) {
        holder.tv_name.setText(bean.getName());
        // One shared listener serves all cells; the tag set on the next line tells it which
        // district was tapped.
        holder.tv_name.setOnClickListener(this);
        // Re-tagged on each bind so a recycled cell reports the district it shows now.
        holder.tv_name.setTag(R.id.TAG, bean);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
                // mContext must be a CityDetailActivity, or the cast below throws
                // ClassCastException; only the district name is passed on.
                DistrictBean bean = (DistrictBean) v.getTag(R.id.TAG);
                ((CityDetailActivity)mContext).toDetail(bean.getName());
                break;
        }
    }

    private static class ViewHolder {
        TextView tv_name;
    }
}
