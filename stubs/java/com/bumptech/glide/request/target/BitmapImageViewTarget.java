// Stand-in for Glide's BitmapImageViewTarget (com.bumptech.glide.request.target): receives the decoded
// bitmap for an ImageView; subclasses override setResource.
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageViewTarget {

    private final ImageView imageView;

    public BitmapImageViewTarget(ImageView view) {
        this.imageView = view;
    }

    public ImageView getView() {
        return imageView;
    }

    public void onResourceReady(Bitmap resource) {
        setResource(resource);
    }

    protected void setResource(Bitmap resource) {
        imageView.setImageBitmap(resource);
    }
}
