package com.pelvelor.frameWork;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvelor.frameWork.util.ThreeBaseUtil;
import com.pelvelor.frameWork.util.ThreeLogger;

/**
 * 列表适配器基类，提供空列表提示视图
 */
public abstract class ThreeAdapter extends BaseAdapter {
    protected Context mContext;
    private String emptyString = "暂无数据";
    private int drawableTop;

    public ThreeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置空列表时的提示文字
     */
    public void setEmptyString(String emptyString) {
        this.emptyString = emptyString;
    }

    /**
     * 设置空列表时提示文字上方的图片
     */
    public void setDrawableTop(int drawableTop) {
        this.drawableTop = drawableTop;
    }

    /** 空提示视图不进回收池，有数据后不会被当作 convertView 复用 */
    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
    }

    /**
     * 铺满列表的空提示视图
     */
    public View getEmptyView(ViewGroup parent) {
        TextView view = makeEmptyTextView();
        view.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
        return view;
    }

    /**
     * 自适应高度的空提示视图（列表有头部时使用）
     */
    public View getEmptyView1(ViewGroup parent) {
        TextView view = makeEmptyTextView();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                mContext.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private TextView makeEmptyTextView() {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xff999999);
        view.setText(emptyString);
        view.setCompoundDrawablesWithIntrinsicBounds(0, drawableTop, 0, 0);
        return view;
    }

    protected boolean isNull(String str) {
        return ThreeBaseUtil.isNull(str);
    }

    protected void log_i(String msg) {
        ThreeLogger.i(getClass().getSimpleName(), msg);
    }
}
