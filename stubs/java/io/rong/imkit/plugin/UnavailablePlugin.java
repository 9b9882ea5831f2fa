// Stand-in only (RongCloud IMKit, io.rong.imkit.plugin, can't be had here): the base of the kit's plugins whose
// device or service is not here: a button with its title that does nothing.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public abstract class UnavailablePlugin implements IPluginModule {
    private final String title;

    protected UnavailablePlugin(String title) {
        this.title = title;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return title;
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
