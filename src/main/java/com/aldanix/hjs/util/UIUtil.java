package com.aldanix.hjs.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * 界面工具
 */
public class UIUtil {

    /**
     * 全屏显示（隐藏状态栏）
     */
    public static void fullINScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
