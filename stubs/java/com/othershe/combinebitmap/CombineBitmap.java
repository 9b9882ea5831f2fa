// Stand-in for CombineBitmap (com.othershe.combinebitmap), which can't be had here: loads the members'
// avatars through the Glide stand-in's ImageFetcher, combines them with the layout manager into one
// bitmap, sets it on the ImageView and hands it to the listener (on the main thread).
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.ImageFetcher;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

public class CombineBitmap {

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private WechatLayoutManager layoutManager = new WechatLayoutManager();
        private int size;
        private int gap;
        private int gapColor;
        private String[] urls = new String[0];
        private ImageView imageView;
        private OnProgressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutManager(WechatLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** Size of the combined image, in dp. */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        /** Gap between the images, in dp. */
        public Builder setGap(int gap) {
            this.gap = gap;
            return this;
        }

        public Builder setGapColor(int gapColor) {
            this.gapColor = gapColor;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() {
            if (listener != null) {
                listener.onStart();
            }
            final Bitmap[] bitmaps = new Bitmap[urls.length];
            final int[] left = {urls.length};
            if (urls.length == 0) {
                done(bitmaps);
            }
            for (int i = 0; i < urls.length; i++) {
                final int index = i;
                ImageFetcher.load(context, urls[i], new ImageFetcher.Callback() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        bitmaps[index] = bitmap;
                        if (--left[0] == 0) {
                            done(bitmaps);
                        }
                    }
                });
            }
        }

        private void done(Bitmap[] bitmaps) {
            float density = context.getResources().getDisplayMetrics().density;
            Bitmap result = layoutManager.combineBitmap((int) (size * density), (int) (gap * density), gapColor, bitmaps);
            if (imageView != null) {
                imageView.setImageBitmap(result);
            }
            if (listener != null) {
                listener.onComplete(result);
            }
        }
    }
}
