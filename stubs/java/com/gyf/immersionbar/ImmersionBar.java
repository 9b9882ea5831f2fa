// Stand-in for ImmersionBar (com.gyf.immersionbar), which can't be had here: the status-bar styling is a
// device matter, so the fluent calls do nothing; getStatusBarHeight reads the system's status_bar_height.
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;

public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        return this;
    }

    public ImmersionBar titleBar(View view, boolean statusBarColorTransform) {
        return this;
    }

    public ImmersionBar transparentBar() {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        return this;
    }

    public void init() {
    }
}
