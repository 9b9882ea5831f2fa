/*
 * Lists the user's companies with logo, name, type and address, plus a badge shown when auth_flag
 * is "10" and a selection mark. Tapping a row makes it the selected one. Selection lives in each
 * Company's selected flag inside the list shared with BaseQuickAdapter. The click handler
 * therefore rewrites those flags and then redraws every row.
 */
package com.aldanix.hjs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Company;

import java.util.ArrayList;

/**
 * 我的企业列表adapter
 */
public class MyCompanyAdapter extends BaseQuickAdapter<Company, BaseViewHolder>{
    /**
     * The same list is handed to super, so flags changed through this reference are what convert
     * reads.
     */
    private ArrayList<Company> companies;
    RequestOptions options;

    public MyCompanyAdapter(ArrayList<Company> companies) {
        super(R.layout.listitem_my_company, companies);
        this.companies = companies;
        options = new RequestOptions()
                .placeholder(R.drawable.default_image_130_130)
                .centerCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Company item) {
        // The logo is requested only when convert runs on the main thread.
        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(BaseUtil.getFullUrl(item.getLogo())).apply(options).into((ImageView) helper.getView(R.id.iv_image));
        }
        helper.setText(R.id.tv_name, item.getName());
        TextView tv_auth = helper.getView(R.id.tv_auth);
        if("10".equals(item.getAuth_flag())){
            tv_auth.setVisibility(View.VISIBLE);
        }else{
            tv_auth.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_type_name, item.getType_name());
        helper.setText(R.id.tv_city, item.getAddress());
        ImageView iv_select = helper.getView(R.id.iv_select);
        if(item.isSelected()){
            iv_select.setVisibility(View.VISIBLE);
        }else{
            iv_select.setVisibility(View.GONE);
        }
        helper.setOnClickListener(R.id.allitem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ids are compared with equals. Every company sharing the clicked id is selected
                // and all others are cleared; clicking the second of three rows leaves the flags
                // false, true, false.
                for(Company company : companies){
                    if(item.getId().equals(company.getId())){
                        company.setSelected(true);
                    }else
                    company.setSelected(false);
                }
                // A full refresh is needed because the previously selected row changes too.
                notifyDataSetChanged();
            }
        });
    }
}
