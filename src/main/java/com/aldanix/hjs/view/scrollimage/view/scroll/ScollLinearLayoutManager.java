package com.aldanix.hjs.view.scrollimage.view.scroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 登录页滚动图片用的纵向列表布局
 */
public class ScollLinearLayoutManager extends LinearLayoutManager {

    public ScollLinearLayoutManager(Context context) {
        super(context);
    }
}
