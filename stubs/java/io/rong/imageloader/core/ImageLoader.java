// Stand-in for RongCloud's Universal-Image-Loader ImageLoader (io.rong.imageloader.core), which can't be had
// here: displayImage loads through the Glide stand-in's ImageFetcher and shows the options' images.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.ImageFetcher;

import io.rong.imageloader.cache.disc.DiskCache;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();
    private final DiskCache diskCache = new DiskCache();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public void displayImage(String uri, final ImageView imageView, final DisplayImageOptions options) {
        if (TextUtils.isEmpty(uri)) {
            ImageFetcher.cancel(imageView);
            setRes(imageView, options.imageForEmptyUri);
            return;
        }
        setRes(imageView, options.imageOnLoading);
        ImageFetcher.loadInto(imageView, uri, new ImageFetcher.Callback() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap == null) {
                    setRes(imageView, options.imageOnFail);
                } else if (options.displayer != null) {
                    options.displayer.display(bitmap, imageView);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    private static void setRes(ImageView imageView, int res) {
        if (res != 0) {
            imageView.setImageResource(res);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
