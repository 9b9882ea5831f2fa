// Stand-in for Qiniu's live streaming SDK (com.qiniu.pili.droid.streaming), which can't be had here: streaming is a
// device and server service, nothing to set up here.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    public static void init(Context context) {
    }
}
