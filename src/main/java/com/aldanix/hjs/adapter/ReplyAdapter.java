/*
 * Shows comments with avatar, display name, relative time, like count and content, and routes taps
 * on the like count to the screen that hosts the list. keytype picks that screen: "1" routes to
 * ZxDetailActivity and "2" to ReplyListActivity, so the context must be an instance of the
 * matching activity. The current user is read once at construction and decides which rows may be
 * swiped. A null or empty list gives a single placeholder row stretched to the list's measured
 * height.
 */
package com.aldanix.hjs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.ReplyListActivity;
import com.aldanix.hjs.activity.ZxDetailActivity;
import com.aldanix.hjs.model.Comment;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.swipemenulistview.BaseSwipListAdapter;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.pelvelor.frameWork.ThreeUtil;

import java.util.ArrayList;

public class ReplyAdapter extends BaseSwipListAdapter implements View.OnClickListener {

    RequestOptions options;

    private ArrayList<Comment> comments;

    private String keytype;

    private User user;

    /**
     * Set to the comment whose like count was tapped most recently. It stays null until the first
     * tap.
     */
    public Comment comment;

    /**
     * These are the two icons drawn to the right of the like count: the plain one and the pressed
     * one.
     */
    Drawable rightDrawable = null;
    Drawable rightDrawableS = null;

    public ReplyAdapter(Context mContext, ArrayList<Comment> comments, String keytype) {
        super(mContext);

        this.comments = comments;

        this.keytype = keytype;

        options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();

        rightDrawable = mContext.getResources().getDrawable(R.drawable.img_zan);
        // setCompoundDrawables draws with each drawable's existing bounds. Each icon therefore
        // gets its minimum size as bounds here, once, instead of on every bind.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightDrawableS = mContext.getResources().getDrawable(R.drawable.img_zan_press);
        rightDrawableS.setBounds(0, 0, rightDrawableS.getMinimumWidth(), rightDrawableS.getMinimumHeight());

        // The user is read only once. If the signed-in user changes later, swipe permission still
        // uses this snapshot.
        user = BaseApplication.getInstance().getCurrentUser();
    }

    @Override
    public int getCount() {
        int num = comments == null ? 0 : comments.size();

        if (num == 0) {
            num = 1;
        } else {
            num = comments.size();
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
        int num = comments == null ? 0 : comments.size();

        return num == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (isEmpty()) {
            View emptyView = getEmptyView(parent);
            // The placeholder is given at least the list's measured height so it fills the list.
            // That height is 0 before the first measure pass.
            emptyView.setMinimumHeight(parent.getMeasuredHeight());

            return emptyView;
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_reply, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        Comment comment = comments.get(position);
        setData(holder, position, comment);

        return convertView;
    }

    private void setData(ViewHolder holder, int position, Comment comment) {
        // options shows the default avatar while loading and center-crops the image into the
        // avatar view.
        Glide.with(mContext).load(BaseUtil.getFullUrl(comment.getAvatar())).apply(options).into(holder.iv_avatar);

        // The remark is shown instead of the nickname whenever isNull does not flag it.
        if (!isNull(comment.getRemark())) {
            holder.tv_nickname.setText(comment.getRemark());
        } else {
            holder.tv_nickname.setText(comment.getNickname());
        }

        holder.tv_createtime.setText(ThreeUtil.transTimeChat(comment.getCreatetime()));
        holder.tv_goodnum.setText(comment.getGoodnum());
        holder.tv_content.setText(comment.getContent());
        // A Good_flag of "0" shows the plain icon. Any other value, including null, shows the
        // pressed icon.
        if ("0".equals(comment.getGood_flag())) {
            holder.tv_goodnum.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            holder.tv_goodnum.setCompoundDrawables(null, null, rightDrawableS, null);
        }

        // The listener and tag are set on every bind so that a recycled row acts on the comment it
        // now shows.
        holder.tv_goodnum.setOnClickListener(this);
        holder.tv_goodnum.setTag(R.id.TAG, comment);
    }

    private void findView(View v, ViewHolder holder) {

        holder.allitem = (LinearLayout) v.findViewById(R.id.allitem);
        holder.iv_avatar = (CustomShapeImageView) v.findViewById(R.id.iv_avatar);
        holder.tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
        holder.tv_createtime = (TextView) v.findViewById(R.id.tv_createtime);
        holder.tv_goodnum = (TextView) v.findViewById(R.id.tv_goodnum);
        holder.tv_content = (TextView) v.findViewById(R.id.tv_content);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:

                break;
            case R.id.tv_goodnum:
                comment = (Comment) v.getTag(R.id.TAG);

                // The request asks for the opposite state: flag "0" sends "1", and any other flag
                // sends "2". A keytype other than "1" or "2" sends nothing.
                if ("0".equals(comment.getGood_flag())) {
                    if ("1".equals(keytype)) {
                        ((ZxDetailActivity) mContext).commentGood(comment.getId(), "1");
                    } else if ("2".equals(keytype)) {
                        ((ReplyListActivity) mContext).commentGood(comment.getId(), "1");
                    }
                } else {
                    if ("1".equals(keytype)) {
                        ((ZxDetailActivity) mContext).commentGood(comment.getId(), "2");
                    } else if ("2".equals(keytype)) {
                        ((ReplyListActivity) mContext).commentGood(comment.getId(), "2");
                    }

                }
                break;
        }

    }

    @Override
    public boolean getSwipEnableByPosition(int position) {

        // Swiping is allowed only on rows whose comment has the current user's id. With an empty
        // list, the single placeholder row is never swipeable.
        if (comments.size() > 0) {

            if (comments.get(position).getUser_id().equals(user.getId())) {
                return true;
            }

        }

        return false;
    }

    private static class ViewHolder {

        LinearLayout allitem;

        CustomShapeImageView iv_avatar;
        TextView tv_nickname;
        TextView tv_createtime;
        TextView tv_goodnum;
        TextView tv_content;

    }

}
