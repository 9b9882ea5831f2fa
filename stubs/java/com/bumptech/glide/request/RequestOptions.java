// Stand-in for Glide's RequestOptions (com.bumptech.glide.request): the placeholder and scale type used.
package com.bumptech.glide.request;

import android.widget.ImageView;

public class RequestOptions {

    private int placeholderId;
    private ImageView.ScaleType scaleType;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public RequestOptions fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
