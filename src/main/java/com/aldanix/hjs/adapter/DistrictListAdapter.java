/*
 * Shows one level of a district hierarchy for picking. Rows whose level is "1" or "2" show a right
 * arrow, and tapping them hands the bean to DistrictSelectActivity.changeData. Any other level is
 * a leaf that shows a check image only while its bean is checked. Tapping a leaf makes it the one
 * checked bean and redraws the list. The checked state is kept on the beans themselves, so it
 * lives in the same list the caller passed in.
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
import com.aldanix.hjs.activity.DistrictSelectActivity;
import com.aldanix.hjs.model.DistrictBean;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class DistrictListAdapter extends ThreeAdapter implements OnClickListener {
    ArrayList<DistrictBean> beans;

    public DistrictListAdapter(Context context, ArrayList<DistrictBean> beans) {
        super(context);
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // Null and empty both give 0 rows, so no placeholder row is drawn.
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
        if (isEmpty()) {
            return getEmptyView(parent);
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_district_select, null);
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
        // Leaf rows use INVISIBLE rather than GONE when unchecked, so the image keeps its space in
        // the row.
        if ("3".equals(bean.getLevel())) {
            if (bean.isChecked()) {
                holder.iv_1.setVisibility(View.VISIBLE);
                holder.iv_1.setImageResource(R.drawable.img_select_checked);
            } else {
                holder.iv_1.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.iv_1.setVisibility(View.VISIBLE);
            holder.iv_1.setImageResource(R.drawable.img_arrow_right_new);
        }
        // Re-tagged on each bind so a recycled row reports the district it shows now.
        holder.allitem.setTag(R.id.TAG, bean);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.iv_1 = (ImageView) convertView.findViewById(R.id.iv_1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                DistrictBean bean = (DistrictBean) v.getTag(R.id.TAG);
                // Levels "1" and "2" both go to the activity; every other level, null included,
                // falls through to single selection.
                if ("1".equals(bean.getLevel())) {
                    ((DistrictSelectActivity) mContext).changeData(bean);
                } else if ("2".equals(bean.getLevel())) {
                    ((DistrictSelectActivity) mContext).changeData(bean);
                } else {
                    // Single selection by id: tapping B in [A checked, B, C] leaves only B
                    // checked, and every bean whose id equals the tapped id is checked.
                    for (DistrictBean obj : beans) {
                        if (obj.getId().equals(bean.getId())) {
                            obj.setChecked(true);
                        } else {
                            obj.setChecked(false);
                        }
                    }
                    // Redraws so each row's check image matches the new checked flags.
                    notifyDataSetChanged();
                }
                break;
        }
    }

    private static class ViewHolder {
        LinearLayout allitem;
        TextView tv_name;
        ImageView iv_1;
    }
}
