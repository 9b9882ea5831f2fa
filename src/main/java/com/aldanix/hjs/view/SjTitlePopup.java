package com.aldanix.hjs.view;

import android.content.Context;

/**
 * 社交首页右上角的菜单 (带图标的项), 用法同 TitlePopup
 */
public class SjTitlePopup extends TitlePopup {

    public SjTitlePopup(Context context, int width, int height) {
        super(context, width, height);
    }
}
