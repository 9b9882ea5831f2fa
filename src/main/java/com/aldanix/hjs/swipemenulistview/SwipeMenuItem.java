package com.aldanix.hjs.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 滑出菜单里的一个按钮: 背景, 宽度(px), 图标和/或文字
 */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    private Drawable icon;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    String getTitle() {
        return title;
    }

    Drawable getIcon() {
        return icon;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }
}
