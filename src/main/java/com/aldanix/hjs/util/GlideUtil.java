package com.aldanix.hjs.util;

import android.widget.ImageView;

/**
 * Glide 图片加载（以控件的 Context 加载）
 */
public class GlideUtil {

    public static void loadCircleImage(ImageView imageView, String url, int placeholder) {
        GlideUtils.loadCircleImage(imageView.getContext(), imageView, url, placeholder);
    }
}
