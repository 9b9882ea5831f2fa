// Stand-in for Umeng analytics (com.umeng.analytics), which can't be had here: page statistics are
// reported to an outside service, so these calls record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
