package com.aldanix.hjs.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项列表; 选项从1开始编号, 点击时回调 onClick(编号)
 */
public class ActionSheetDialog extends SheetDialog<ActionSheetDialog> {
    private final List<String> names = new ArrayList<String>();
    private final List<OnSheetItemClickListener> listeners = new ArrayList<OnSheetItemClickListener>();

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        names.add(name);
        listeners.add(listener);
        return this;
    }

    @Override
    public void show() {
        items.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            final int which = i + 1;
            final OnSheetItemClickListener listener = listeners.get(i);
            addItem(names.get(i), () -> {
            if (listener != null) listener.onClick(which);
        });
        }
        super.show();
    }

    /** 再次显示, 不重建选项 */
    public void showNoDataChange() {
        super.show();
    }

    public enum SheetItemColor {
        Custom
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
