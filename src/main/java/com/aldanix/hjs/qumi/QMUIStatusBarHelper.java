package com.aldanix.hjs.qumi;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏工具: 浅色状态栏 (深色图标文字)
 */
public class QMUIStatusBarHelper {

    /** 设为浅色状态栏; 系统不支持时返回 false */
    public static boolean setStatusBarLightMode(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
