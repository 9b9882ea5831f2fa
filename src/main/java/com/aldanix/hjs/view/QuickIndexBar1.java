package com.aldanix.hjs.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 添加企业成员页用的字母索引条, 用法同 QuickIndexBar
 */
public class QuickIndexBar1 extends QuickIndexBar {

    public QuickIndexBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
