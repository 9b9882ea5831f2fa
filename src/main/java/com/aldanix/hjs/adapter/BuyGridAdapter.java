/*
 * Shows VIP price options in a grid and keeps at most one of them checked. Tapping an option that
 * is not checked marks it, clears every option with a different id and reports the choice to the
 * hosting MyBuyActivity. The checked flag decides each cell's background.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.MyBuyActivity;
import com.aldanix.hjs.model.VipPrice;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

public class BuyGridAdapter extends ThreeAdapter implements View.OnClickListener {
    private ArrayList<VipPrice> prices;

    public BuyGridAdapter(Context mContext, ArrayList<VipPrice> prices) {
        super(mContext);
        this.prices = prices;
    }

    @Override
    public int getCount() {
        int count = prices == null ? 0 : prices.size();
        return count == 0 ? 0 : prices.size();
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
        int count = prices == null ? 0 : prices.size();
        return count == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount is zero for a null or empty list, so getView is only asked for real positions.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_buy, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, position, prices.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, int position, VipPrice price) {
        holder.tv_price.setText(price.getPrice());
        holder.tv_desc.setText(price.getDesc());
        holder.tv_tip.setText(price.getTip());
        // Checked options get the highlighted background, all others the normal one.
        if (price.isChecked()) {
            holder.allitem.setBackgroundResource(R.drawable.cornerbg_type_r);
        } else {
            holder.allitem.setBackgroundResource(R.drawable.cornerbg_type_n);
        }
        holder.allitem.setTag(R.id.TAG, price);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = convertView.findViewById(R.id.allitem);
        holder.tv_price = convertView.findViewById(R.id.tv_price);
        holder.tv_desc = convertView.findViewById(R.id.tv_desc);
        holder.tv_tip = convertView.findViewById(R.id.tv_tip);
    }

    private static class ViewHolder {
        LinearLayout allitem;
        TextView tv_price, tv_desc, tv_tip;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                VipPrice price = (VipPrice) v.getTag(R.id.TAG);
                // Tapping the option that is already checked changes nothing, but the grid is
                // still redrawn.
                if (!price.isChecked()) {
                    for (VipPrice m : prices) {
                        // Options are matched by id, and the matching object from prices is the
                        // one checked and passed to checkSelect. For ids 1, 2 and 3 with a tap on
                        // 2, option 2 is checked and reported while 1 and 3 are cleared. mContext
                        // must be a MyBuyActivity, because it is cast to make that call.
                        if (m.getId().equals(price.getId())) {
                            m.setChecked(true);
                            ((MyBuyActivity)mContext).checkSelect(m);
                        } else {
                            m.setChecked(false);
                        }
                    }
                }
                notifyDataSetChanged();
                break;
        }
    }
}
