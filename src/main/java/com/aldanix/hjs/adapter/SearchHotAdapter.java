package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.NewCompanySearchActivity;
import com.aldanix.hjs.activity.NewSearchActivity;
import com.aldanix.hjs.activity.NewSearchSjkActivity;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

/**
 * 热门搜索/搜索历史
 */
public class SearchHotAdapter extends ThreeAdapter implements View.OnClickListener {

    private ArrayList<String> strs;

    public SearchHotAdapter(Context context, ArrayList<String> strs) {
        super(context);
        this.strs = strs;
    }

    @Override
    public int getCount() {
        return strs == null ? 0 : strs.size();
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
        return (strs == null ? 0 : strs.size()) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_search_hot, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, strs.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, String str) {
        holder.tv_name.setText(str);
        holder.allitem.setTag(R.id.TAG, str);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View v, ViewHolder holder) {
        holder.allitem = (LinearLayout) v.findViewById(R.id.allitem);
        holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                String str = (String) v.getTag(R.id.TAG);
                if (mContext instanceof NewSearchActivity) {
                    ((NewSearchActivity) mContext).onItemClick(str);
                } else if (mContext instanceof NewSearchSjkActivity) {
                    ((NewSearchSjkActivity) mContext).onItemClick(str);
                } else if (mContext instanceof NewCompanySearchActivity) {
                    ((NewCompanySearchActivity) mContext).onItemClick(str);
                }
                break;
        }
    }

    private static class ViewHolder {
        LinearLayout allitem;
        TextView tv_name;
    }
}
