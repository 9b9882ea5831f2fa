/*
 * Feeds a list of project notices into list rows that show each notice's title and relative
 * creation time, and opens a detail screen when a row is tapped. getView reuses each row's holder,
 * then setData writes the notice's fields and stores the notice as a tag on the row. onClick reads
 * that tag back to build the launch intent. When the list is null or empty, getCount reports one
 * row, and getView fills that row with the inherited empty view.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.ProjectNoticeDetailActivity;
import com.aldanix.hjs.model.ProjectNotice;
import com.pelvelor.frameWork.ThreeAdapter;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class ProjectNoticeAdapter extends ThreeAdapter implements View.OnClickListener {

    private ArrayList<ProjectNotice> notices;

    public ProjectNoticeAdapter(Context mContext, ArrayList<ProjectNotice> notices) {
        super(mContext);

        this.notices = notices;
    }

    @Override
    public int getCount() {
        // A null or empty list still counts as one row so that getView can show the empty
        // placeholder in it. For example, zero notices gives 1 and three notices gives 3.
        int num = notices == null ? 0 : notices.size();

        if (num == 0) {
            num = 1;
        } else {
            num = notices.size();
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
        int num = notices == null ? 0 : notices.size();

        return num == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This check runs before any inflation, so the lone placeholder row never reads notices,
        // which may be null at this point.
        if (isEmpty())
            return getEmptyView(parent);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_project_notice, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            // The holder is stored under its own keyed tag, which leaves R.id.TAG free for the
            // notice that setData puts on allitem.
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        ProjectNotice notice = notices.get(position);
        setData(holder, notice);

        return convertView;
    }

    private void setData(ViewHolder holder, ProjectNotice notice) {
        holder.tv_title.setText(notice.getTitle());
        holder.tv_createtime.setText(ThreeUtil.transTimeChat(notice.getCreatetime()));

        // The listener and tag are set on every bind because a recycled row must carry the notice
        // it now shows, not the one it showed before.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG, notice);
    }

    private void findView(View v, ProjectNoticeAdapter.ViewHolder holder) {

        holder.allitem = (LinearLayout) v.findViewById(R.id.allitem);

        holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
        holder.tv_createtime = (TextView) v.findViewById(R.id.tv_createtime);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.allitem:
                ProjectNotice notice = (ProjectNotice) v.getTag(R.id.TAG);

                // The whole notice object goes in the "notice" extra, not just an id.
                Intent intent = new Intent(mContext, ProjectNoticeDetailActivity.class);
                intent.putExtra("notice", notice);
                mContext.startActivity(intent);

                break;
        }

    }

    private static class ViewHolder {
        LinearLayout allitem;
        TextView tv_title;
        TextView tv_createtime;
    }

}
