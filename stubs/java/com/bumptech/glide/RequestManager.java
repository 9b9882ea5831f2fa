// Stand-in for Glide's RequestManager (com.bumptech.glide): starts a RequestBuilder.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context).load(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context);
    }

    // a GIF is shown as the drawable resource or its first frame
    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<>(context);
    }
}
