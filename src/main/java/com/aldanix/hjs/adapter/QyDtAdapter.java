/*
 * Shows company news items in list rows, each with an image, a title, and a line combining view
 * count and relative time, and opens a detail screen for a tapped item. getView reuses a holder
 * per row. setData loads the image through Glide and stores the news item as the row's tag, and
 * onClick reads that tag to pass the item's id on. A null or empty list produces one row that
 * holds the inherited empty view.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.CompanyNewsDetailActivity;
import com.aldanix.hjs.model.CompanyNews;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class QyDtAdapter extends ThreeAdapter implements View.OnClickListener {

    RequestOptions options;

    ArrayList<CompanyNews> news;

    public QyDtAdapter(Context mContext, ArrayList<CompanyNews> news) {
        super(mContext);

        this.news = news;

        options = new RequestOptions()
                .placeholder(R.drawable.default_image_130_130)
                .centerCrop();
    }

    @Override
    public int getCount() {
        // A null or empty list still counts as one row so that the placeholder can be shown. For
        // example, zero items gives 1 and four items give 4.
        int num = news == null ? 0 : news.size();

        if (num == 0) {
            num = 1;
        } else {
            num = news.size();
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
        int num = news == null ? 0 : news.size();

        return num == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (isEmpty())
            return getEmptyView(parent);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_qydt, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        CompanyNews news_2 = news.get(position);
        setData(holder, position, news_2);

        return convertView;
    }

    private void setData(ViewHolder holder, int position, CompanyNews news_2) {
        // The stored image path is turned into a full URL before loading. Glide ties each request
        // to its target view, so a recycled row's earlier load is replaced by this one.
        Glide.with(mContext).load(BaseUtil.getFullUrl(news_2.getImage())).into(holder.iv_image);
        holder.tv_name.setText(news_2.getTitle());
        // The subtitle reads "阅读 <views> · <time>". For example, 120 views gives "阅读 120 · "
        // followed by whatever transTimeChat returns for the creation time.
        holder.tv_city.setText("阅读 " + news_2.getViews() + " · " + ThreeUtil.transTimeChat(news_2.getCreatetime()));

        // The tag is refreshed on every bind so that a recycled row opens the item it currently
        // shows.
        holder.allitem.setTag(R.id.TAG, news_2);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View v, ViewHolder holder) {

        holder.allitem = (LinearLayout) v.findViewById(R.id.allitem);
        holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
        holder.tv_city = (TextView) v.findViewById(R.id.tv_city);
        holder.iv_image = (CustomShapeImageView) v.findViewById(R.id.iv_image);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allitem:
                CompanyNews news_2 = (CompanyNews) view.getTag(R.id.TAG);

                Intent intent = new Intent(mContext, CompanyNewsDetailActivity.class);
                // Only the item's id is passed, in the "id" extra, not the whole object.
                intent.putExtra("id", news_2.getId());
                mContext.startActivity(intent);

                break;
        }
    }

    private static class ViewHolder {

        LinearLayout allitem;

        TextView tv_name;
        TextView tv_city;
        CustomShapeImageView iv_image;

    }

}
