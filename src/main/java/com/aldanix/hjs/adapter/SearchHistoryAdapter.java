/*
 * Shows past search strings as grid cells and hands a tapped string back to the
 * SearchHistoryActivity that hosts the grid. Unlike the placeholder-row adapters, a null or empty
 * list reports zero cells. Because of that, getView never draws a placeholder and always reads a
 * real entry. Each cell keeps its string as a tag for the click handler.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.SearchHistoryActivity;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class SearchHistoryAdapter extends ThreeAdapter implements View.OnClickListener {

    ArrayList<String> search_strs;

    public SearchHistoryAdapter(Context mContext, ArrayList<String> search_strs) {
        super(mContext);

        this.search_strs = search_strs;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, or 0 for a null list. For example, no history gives 0
        // cells and three strings give 3.
        int num = search_strs == null ? 0 : search_strs.size();

        if (num == 0) {
            num = 0;
        } else {
            num = search_strs.size();
        }

        return num;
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
        int num = search_strs == null ? 0 : search_strs.size();

        return num == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // No empty check is needed here because getCount returns 0 when there is nothing to show.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_search_history, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        String search_str = search_strs.get(position);
        setData(holder, search_str);

        return convertView;
    }

    private void setData(ViewHolder holder, String search_str) {
        holder.tv_name.setText(search_str);

        holder.allitem.setOnClickListener(this);
        // The tag is refreshed on every bind so that a recycled cell hands back the string it
        // currently shows.
        holder.allitem.setTag(R.id.TAG, search_str);
    }

    private void findView(View v, ViewHolder holder) {

        holder.allitem = v.findViewById(R.id.allitem);
        holder.tv_name = (TextView) v.findViewById(R.id.tv_name);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.allitem:
                // The context is cast to SearchHistoryActivity, so a tap only works when the
                // adapter was created by that activity. It receives the string together with true.
                String str1 = (String) v.getTag(R.id.TAG);

                ((SearchHistoryActivity) mContext).select_search_str(str1, true);

                break;
        }

    }

    private static class ViewHolder {
        View allitem;
        TextView tv_name;
    }

}
