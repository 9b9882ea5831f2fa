/*
 * Shows friend groups: each row has the group name with its member count and the member names.
 * Tapping a row opens FriendTagAddActivity with the group's id and name. An empty or null list
 * still yields one row, which getView replaces with the inherited getEmptyView1 placeholder.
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

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.FriendTagAddActivity;
import com.aldanix.hjs.model.FriendTag;
import com.pelvelor.frameWork.ThreeAdapter;

import java.util.ArrayList;

//好友分组
public class FriendTagAdapter extends ThreeAdapter implements OnClickListener {
    ArrayList<FriendTag> tags;

    public FriendTagAdapter(Context context, ArrayList<FriendTag> tags) {
        super(context);
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // One placeholder row for null or empty lists, e.g. null tags gives 1 and two groups give
        // 2.
        int count = tags == null ? 0 : tags.size();
        if (count == 0) {
            count = 1;
        } else {
            count = tags.size();
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        int count = tags == null ? 0 : tags.size();
        // Real emptiness, used by getView to return the placeholder before tags.get is reached.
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
        // Uses the getEmptyView1 variant rather than getEmptyView for the placeholder row.
        if (isEmpty()) {
            return getEmptyView1(parent);
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_friendtag, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        FriendTag friendTag = tags.get(position);
        setData(holder, friendTag);
        return convertView;
    }

    private void setData(ViewHolder holder, FriendTag friendTag) {
        // Name and count are joined by string concatenation, e.g. name "Work" with 3 members shows
        // "Work(3)".
        holder.tv_name.setText(friendTag.getName() + "(" + friendTag.getMembers() + ")");
        holder.tv_member_names.setText(friendTag.getMember_names());
        // Re-tagged on each bind so a recycled row opens the group it now shows.
        holder.allitem.setTag(R.id.TAG, friendTag);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_member_names = (TextView) convertView.findViewById(R.id.tv_member_names);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                // The group comes from the tag set in setData; both its id and name are passed as
                // extras.
                FriendTag friendTag = (FriendTag) v.getTag(R.id.TAG);
                Intent intent = new Intent(mContext, FriendTagAddActivity.class);
                intent.putExtra("tag_id", friendTag.getId());
                intent.putExtra("tag_name", friendTag.getName());
                mContext.startActivity(intent);
                break;
        }
    }

    private static class ViewHolder {
        LinearLayout allitem;
        TextView tv_name;
        TextView tv_member_names;
    }
}
