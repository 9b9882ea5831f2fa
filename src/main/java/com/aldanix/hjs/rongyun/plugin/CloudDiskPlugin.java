/*
 * Supplies a chat-extension panel entry labelled "云盘" with its bottom-bar icon; tapping it and
 * returning activity results have no effect here.
 */
package com.aldanix.hjs.rongyun.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.aldanix.hjs.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class CloudDiskPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        // Drawable is resolved against the caller's context each time, so the icon follows that
        // context's theme and resources.
        return ContextCompat.getDrawable(context, R.drawable.img_bottom_yupan);
    }

    @Override
    public String obtainTitle(Context context) {
        return "云盘";
    }

    /**
     * Left empty, so the entry appears in the panel but starting it does nothing.
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
