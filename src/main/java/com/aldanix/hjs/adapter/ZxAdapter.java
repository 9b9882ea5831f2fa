package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.TypedValue;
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
import com.aldanix.hjs.activity.LabelDetailActivity;
import com.aldanix.hjs.activity.ZxDetailActivity;
import com.aldanix.hjs.model.News;
import com.aldanix.hjs.model.Type;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

/**
 * 资讯列表
 * type_id: 当前频道/标签("0"为推荐，带头部)；keytype: "0"时显示资讯所属频道
 */
public class ZxAdapter extends ThreeAdapter implements View.OnClickListener {

    private ArrayList<News> news;
    private String type_id;
    private String keyword;
    private String keytype;
    RequestOptions options;

    public ZxAdapter(Context context, ArrayList<News> news, String type_id, String keyword, String keytype) {
        super(context);
        this.news = news;
        this.type_id = type_id;
        this.keyword = keyword;
        this.keytype = keytype;
        options = new RequestOptions().placeholder(R.drawable.default_image_30_11).centerCrop();
    }

    @Override
    public int getCount() {
        return (news == null ? 0 : news.size()) == 0 ? 1 : news.size();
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
        return (news == null ? 0 : news.size()) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return "0".equals(type_id) ? getEmptyView1(parent) : getEmptyView(parent);
        }
        ViewHolder holder;
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_zx, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, news.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, News item) {
        String title = item.getTitle() == null ? "" : item.getTitle();
        if (isNull(keyword)) {
            holder.tv_title.setText(title);
        } else {
            holder.tv_title.setText(Html.fromHtml(title.replace(keyword,
                    "<font color = 'red'>" + keyword + "</font>")));
        }
        if (isNull(item.getImage())) {
            holder.iv_image.setVisibility(View.GONE);
        } else {
            holder.iv_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseUtil.getFullUrl(item.getImage())).apply(options).into(holder.iv_image);
        }
        if ("0".equals(keytype) && !isNull(item.getType_name())) {
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText(item.getType_name());
        } else {
            holder.tv_type.setVisibility(View.GONE);
        }
        holder.tv_source.setText(isNull(item.getSource()) ? item.getAdmin_name() : item.getSource());
        holder.tv_createtime.setText(ThreeUtil.transTimeChat(item.getCreatetime()));
        holder.tv_views.setText("阅 " + (isNull(item.getViews()) ? "0" : item.getViews()));

        holder.ll_label.removeAllViews();
        if (item.getTags() != null) {
            for (Type type : item.getTags()) {
                if (type.getId() != null && type.getId().equals(type_id)) {
                    continue;
                }
                TextView tv = new TextView(mContext);
                tv.setText("#" + type.getName());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setTextColor(0xff3d7bd4);
                tv.setPadding(0, 0, BaseUtil.dip2px(mContext, 8), 0);
                tv.setId(R.id.tv_label);
                tv.setTag(R.id.TAG, type);
                tv.setOnClickListener(this);
                holder.ll_label.addView(tv);
            }
        }
        holder.ll_label.setVisibility(holder.ll_label.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        holder.allitem.setTag(R.id.TAG, item);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View v, ViewHolder holder) {
        holder.allitem = (LinearLayout) v.findViewById(R.id.allitem);
        holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
        holder.iv_image = (ImageView) v.findViewById(R.id.iv_image);
        holder.tv_type = (TextView) v.findViewById(R.id.tv_type);
        holder.tv_source = (TextView) v.findViewById(R.id.tv_source);
        holder.tv_createtime = (TextView) v.findViewById(R.id.tv_createtime);
        holder.tv_views = (TextView) v.findViewById(R.id.tv_views);
        holder.ll_label = (LinearLayout) v.findViewById(R.id.ll_label);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                News item = (News) v.getTag(R.id.TAG);
                Intent intent = new Intent(mContext, ZxDetailActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
                break;
            case R.id.tv_label:
                Type type = (Type) v.getTag(R.id.TAG);
                Intent intent1 = new Intent(mContext, LabelDetailActivity.class);
                intent1.putExtra("id", type.getId());
                mContext.startActivity(intent1);
                break;
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private static class ViewHolder {
        LinearLayout allitem;
        TextView tv_title;
        ImageView iv_image;
        TextView tv_type;
        TextView tv_source;
        TextView tv_createtime;
        TextView tv_views;
        LinearLayout ll_label;
    }
}
