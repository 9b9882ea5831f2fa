package com.aldanix.hjs.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出菜单 (TitlePopup) 的一项: 文字和可选图标
 */
public class ActionItem {
    final CharSequence title;
    final Drawable drawable;

    public ActionItem(Context context, String title) {
        this.title = title;
        this.drawable = null;
    }

    public ActionItem(Context context, String title, int drawableId) {
        this.title = title;
        this.drawable = context.getResources().getDrawable(drawableId);
    }
}
