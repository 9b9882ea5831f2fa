package com.aldanix.hjs.swipemenulistview;

import android.content.Context;

import com.pelvelor.frameWork.ThreeAdapter;

/**
 * SwipeMenuListView 的适配器: 可按行决定能否滑出菜单
 */
public abstract class BaseSwipListAdapter extends ThreeAdapter {

    public BaseSwipListAdapter(Context context) {
        super(context);
    }

    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
