/*
 * Shows a list of provinces: each row has the province name, its area code and a flow of tags, one
 * for each city in the province. Tapping the province name or a city tag starts CityDetailActivity
 * when keytype is "1" and DataBulletinListActivity otherwise. Both screens receive province_id and
 * city_id. getCount reports one row for an empty list, and getView swaps that row for the
 * inherited empty view.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.CityDetailActivity;
import com.aldanix.hjs.activity.DataBulletinListActivity;
import com.aldanix.hjs.flowlayout.FlowLayout;
import com.aldanix.hjs.flowlayout.TagAdapter;
import com.aldanix.hjs.flowlayout.TagFlowLayout;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class DfzfRightAdapter extends ThreeAdapter implements OnClickListener {
    /**
     * Province rows to display, used as given; each province's getCity() list supplies the tags
     * for its row.
     */
    private ArrayList<ProvinceBean> beans;
    /**
     * Chooses the tap target: only the exact string "1" opens city details, and any other value,
     * null included, opens the bulletin list.
     */
    private String keytype;

    public DfzfRightAdapter(Context context, ArrayList<ProvinceBean> beans, String keytype) {
        super(context);
        this.beans = beans;
        this.keytype = keytype;
    }

    @Override
    public int getCount() {
        // Null and empty both count as one row so the list still draws a placeholder, e.g. null
        // beans gives 1 and three provinces give 3.
        int count = beans == null ? 0 : beans.size();
        if (count == 0) {
            count = 1;
        } else {
            count = beans.size();
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        // Unlike getCount, this reports the real emptiness, and getView relies on it to skip
        // beans.get when only the placeholder row exists.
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
        // Must come first, because the placeholder position 0 has no bean behind it when beans is
        // null or empty.
        if (isEmpty()) {
            return getEmptyView(parent);
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_dfzf_right, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            // The holder is stored under R.id.TAG_VIEWHOLDER so a recycled row reuses its
            // looked-up views instead of calling findView again.
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        ProvinceBean bean = beans.get(position);
        setData(holder, bean);
        return convertView;
    }

    private void setData(ViewHolder holder, final ProvinceBean bean) {
        holder.tv_name.setText(bean.getName());
        // A new listener is set on each bind and captures the bean now shown, so a recycled row
        // never opens the province it showed before.
        holder.tv_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(keytype)) {
                    Intent intent = new Intent(mContext, CityDetailActivity.class);
                    // For the province row city_id is always "0"; city-tag taps below send the
                    // tapped city's own id instead.
                    intent.putExtra("city_id", "0");
                    intent.putExtra("province_id", bean.getId());
                    intent.putExtra("provinceBean", bean);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, DataBulletinListActivity.class);
                    intent.putExtra("city_id", "0");
                    intent.putExtra("province_id", bean.getId());
                    intent.putExtra("title", bean.getName());
                    mContext.startActivity(intent);
                }
            }
        });
        holder.tv_code.setText("区划代码-" + bean.getArea_code());
        holder.flowlayout.setVisibility(View.VISIBLE);
        // A fresh TagAdapter is built on every bind over bean.getCity(), so the tags always match
        // the province now in the row.
        TagAdapter adapter = new TagAdapter<CityBean>(bean.getCity()) {
            @Override
            public View getView(FlowLayout parent, int position, CityBean item) {
                // Inflated against holder.flowlayout with attachToRoot false, so the returned view
                // takes its layout params from the flow layout but is not added to it here.
                final LinearLayout pflowlayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.griditem_dfzf_right, holder.flowlayout, false);
                TextView name = (TextView) pflowlayout.findViewById(R.id.tv_name);
                name.setText(item.getName());
                return pflowlayout;
            }
        };
        holder.flowlayout.setAdapter(adapter);
        holder.flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if ("1".equals(keytype)) {
                    // position indexes the same bean.getCity() list handed to the TagAdapter, so
                    // the tapped tag and the city passed on stay in step.
                    CityBean cityBean = bean.getCity().get(position);
                    Intent intent = new Intent(mContext, CityDetailActivity.class);
                    intent.putExtra("city_id", cityBean.getId());
                    intent.putExtra("province_id", bean.getId());
                    intent.putExtra("cityBean", cityBean);
                    mContext.startActivity(intent);
                } else {
                    CityBean cityBean = bean.getCity().get(position);
                    Intent intent = new Intent(mContext, DataBulletinListActivity.class);
                    intent.putExtra("city_id", cityBean.getId());
                    intent.putExtra("province_id", bean.getId());
                    intent.putExtra("title", cityBean.getName());
                    mContext.startActivity(intent);
                }
                return false;
            }
        });
    }


    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = convertView.findViewById(R.id.allitem);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_code = convertView.findViewById(R.id.tv_code);
        holder.flowlayout = (TagFlowLayout) convertView.findViewById(R.id.flowlayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Caches the row's child views, which findView fills once per inflated row.
     */
    private static class ViewHolder {
        View allitem;
        TextView tv_name;
        TextView tv_code;
        TagFlowLayout flowlayout;
    }
}
