// Stand-in for Glide (com.bumptech.glide), which can't be had here: with(context) gives a RequestManager;
// the loading itself is done by ImageFetcher.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
