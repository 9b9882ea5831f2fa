/*
 * Renders a list of Type entries as menu rows that show each entry's name. Checked entries get a
 * visible left marker, a white background and t_a text. Unchecked entries hide the marker and use
 * the t_background_new and t_1 colors. The adapter reads the list it was given directly, so
 * changed checked flags appear once the list view is redrawn.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Type;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {
    private Context context;
    private List<Type> list;
    /**
     * Replaced on every getView call, so it only refers to the views of the row bound most
     * recently.
     */
    private ViewHolder viewHolder;

    public MenuListAdapter(Context context, List<Type> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is and its views are looked up again on each call. Both
        // branches of the if/else below set the marker, background and text color, so no old
        // highlight carries over.
        viewHolder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_menu, null);
        }
        Type cat = list.get(i);
        viewHolder.ll_item = view.findViewById(R.id.ll_item);
        viewHolder.iv_left = view.findViewById(R.id.iv_left);
        viewHolder.text1 = view.findViewById(R.id.textname);
        viewHolder.text1.setText(cat.getName());
        if (cat.isChecked()){
            viewHolder.iv_left.setVisibility(View.VISIBLE);
            viewHolder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.text1.setTextColor(context.getResources().getColor(R.color.t_a));
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so names stay aligned between
            // checked and unchecked rows.
            viewHolder.iv_left.setVisibility(View.INVISIBLE);
            viewHolder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.t_background_new));
            viewHolder.text1.setTextColor(context.getResources().getColor(R.color.t_1));
        }
        return view;
    }

    private class ViewHolder {
        private TextView text1;
        LinearLayout ll_item;
        ImageView iv_left;
    }
}
