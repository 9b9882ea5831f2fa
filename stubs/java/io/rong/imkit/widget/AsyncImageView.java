// Stand-in for RongCloud IMKit (io.rong.imkit.widget), which can't be had here: shows a local picture, else the default one.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        if (imageUri != null && imageUri.startsWith("file://")) {
            setImageURI(Uri.parse(imageUri));
        } else {
            setImageResource(defaultResId);
        }
    }
}
