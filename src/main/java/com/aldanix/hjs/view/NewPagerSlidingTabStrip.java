package com.aldanix.hjs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可设为始终横向滚动、并把翻页事件转给调用方的标题栏
 */
public class NewPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public NewPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true: 标题按自身宽度排列并可滚动, 不平分宽度 */
    public void setTabsScroll(boolean scroll) {
        tabsScroll = scroll;
        requestLayout();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }
}
