package com.aldanix.hjs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏: 一排标签, 点击某个标签在其下方 (setBottom(true) 时在上方) 弹出对应的筛选视图
 */
public class DropDownMenu extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<TextView>();
    private List<View> popupViews = new ArrayList<View>();
    private final PopupWindow popup;
    private int currentTab = -1;
    private boolean bottom;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        popup = new PopupWindow(context);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                markTab(-1);
            }
        });
    }

    /** true: 菜单在页面底部, 向上弹出 */
    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        this.popupViews = popupViews;
        removeAllViews();
        tabs.clear();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextSize(14);
            tab.setTextColor(0xFF333333);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void switchMenu(int index) {
        boolean wasOpen = popup.isShowing() && currentTab == index;
        closeMenu();
        if (wasOpen || index >= popupViews.size()) {
            return;
        }
        View content = popupViews.get(index);
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        popup.setContentView(content);
        popup.setWidth(getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        markTab(index);
        if (bottom) {
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            popup.showAsDropDown(this, 0, -getHeight() - content.getMeasuredHeight());
        } else {
            popup.showAsDropDown(this);
        }
    }

    private void markTab(int index) {
        if (index >= 0) {
            currentTab = index;
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
    }

    /** 把当前打开的标签的文字换成选中的值 */
    public void setTabText(String text) {
        if (currentTab >= 0 && currentTab < tabs.size()) {
            tabs.get(currentTab).setText(text);
        }
    }

    /** 把第 index 个标签的文字换成 text */
    public void setTabText(int index, String text) {
        tabs.get(index).setText(text);
    }

    public void closeMenu() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
