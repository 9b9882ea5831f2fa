package com.pelvelor.frameWork.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局文件中使用的下拉刷新、上拉加载布局
 */
public class RefreshLoadmoreLayout extends ThreeRefreshLoadmoreLayout {
    public RefreshLoadmoreLayout(Context context) {
        super(context);
    }

    public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
