// Stand-in for the Mob SDK (com.mob), which can't be had here: ShareSDK's set-up, nothing to set up here.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
