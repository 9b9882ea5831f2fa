package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.ZxDetailActivity;
import com.aldanix.hjs.model.NewsSearch;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

/**
 * 洞察搜索结果
 */
public class ZxSearchAdapter extends ThreeAdapter implements View.OnClickListener {

    private ArrayList<NewsSearch> searches;
    RequestOptions options;

    public ZxSearchAdapter(Context context, ArrayList<NewsSearch> searches) {
        super(context);
        this.searches = searches;
        options = new RequestOptions().placeholder(R.drawable.default_image_30_11).centerCrop();
    }

    @Override
    public int getCount() {
        return (searches == null ? 0 : searches.size()) == 0 ? 1 : searches.size();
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
        return (searches == null ? 0 : searches.size()) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_zx_search, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, searches.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, NewsSearch search) {
        holder.tv_title.setText(search.getTitle());
        holder.tv_createtime.setText(ThreeUtil.transTimeChat(search.getCreatetime()));
        if (isNull(search.getImage())) {
            holder.iv_image.setVisibility(View.GONE);
        } else {
            holder.iv_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseUtil.getFullUrl(search.getImage())).apply(options).into(holder.iv_image);
        }
        holder.allitem.setTag(R.id.TAG, search);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View v, ViewHolder holder) {
        holder.allitem = (LinearLayout) v.findViewById(R.id.allitem);
        holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
        holder.tv_createtime = (TextView) v.findViewById(R.id.tv_createtime);
        holder.iv_image = (ImageView) v.findViewById(R.id.iv_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                NewsSearch search = (NewsSearch) v.getTag(R.id.TAG);
                Intent intent = new Intent(mContext, ZxDetailActivity.class);
                intent.putExtra("id", search.getId());
                mContext.startActivity(intent);
                break;
        }
    }

    private static class ViewHolder {
        LinearLayout allitem;
        TextView tv_title;
        TextView tv_createtime;
        ImageView iv_image;
    }
}
