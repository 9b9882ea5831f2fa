// Stand-in for RongCloud IMKit (io.rong.imkit.actions), which can't be had here: an action on the messages picked by a long press.
package io.rong.imkit.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public interface IClickActions {
    Drawable obtainDrawable(Context context);

    void onClick(Fragment curFragment);
}
