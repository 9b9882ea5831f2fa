package com.aldanix.hjs.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 行可滑出菜单的 ListView: 向左滑或长按一行, 在该行右侧显示 SwipeMenuCreator 生成的按钮,
 * 点击按钮回调 OnMenuItemClickListener(行号, 菜单, 按钮序号)
 */
public class SwipeMenuListView extends ListView {
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private PopupWindow menuWindow;
    private float downX;
    private float downY;
    private boolean swiped;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return openMenu(position);
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiped = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiped) {
                    return true;
                }
                float dx = downX - ev.getX();
                if (dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY)
                        && openMenu(pointToPosition((int) downX, (int) downY))) {
                    swiped = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                if (swiped) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** 在 listPosition 那一行右侧显示菜单; 没有菜单可显示时返回 false */
    private boolean openMenu(int listPosition) {
        final int position = listPosition - getHeaderViewsCount();
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (menuCreator == null || adapter == null || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        if (adapter instanceof BaseSwipListAdapter
                && !((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position)) {
            return false;
        }
        View row = getChildAt(listPosition - getFirstVisiblePosition());
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (row == null || items.isEmpty()) {
            return false;
        }
        closeMenu();
        LinearLayout layout = new LinearLayout(getContext());
        int totalWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setTextColor(0xFFFFFFFF);
            button.setTextSize(16);
            button.setText(item.getTitle());
            button.setBackground(item.getBackground());
            button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            int width = item.getWidth() > 0 ? item.getWidth() : row.getHeight();
            totalWidth += width;
            layout.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        menuWindow = new PopupWindow(layout, totalWidth, row.getHeight(), true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuWindow.showAsDropDown(row, row.getWidth() - totalWidth, -row.getHeight());
        return true;
    }

    private void closeMenu() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
        menuWindow = null;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
