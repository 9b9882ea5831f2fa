// Stand-in for Glide's RequestBuilder (com.bumptech.glide): shows the placeholder, then the image
// ImageFetcher loads (a drawable resource is set at once); centerCrop/fitCenter set the view's scale type.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class RequestBuilder<T> {

    private final Context context;
    private Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public RequestBuilder<T> thumbnail(float sizeMultiplier) {
        return this;
    }

    public void into(final ImageView view) {
        if (!start(view)) {
            return;
        }
        ImageFetcher.loadInto(view, model, new ImageFetcher.Callback() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void into(final BitmapImageViewTarget target) {
        if (!start(target.getView())) {
            return;
        }
        ImageFetcher.loadInto(target.getView(), model, new ImageFetcher.Callback() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (bitmap != null) {
                    target.onResourceReady(bitmap);
                }
            }
        });
    }

    // sets scale type and placeholder; false when the model is a resource, set here and now
    private boolean start(ImageView view) {
        ImageFetcher.cancel(view);
        if (options.getScaleType() != null) {
            view.setScaleType(options.getScaleType());
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return false;
        }
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        } else {
            view.setImageDrawable(null);
        }
        return true;
    }

    public FutureTarget<File> downloadOnly(int width, int height) {
        final Object source = model;
        FileFuture future = new FileFuture(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return ImageFetcher.file(source);
            }
        });
        ImageFetcher.POOL.execute(future);
        return future;
    }

    private static class FileFuture extends FutureTask<File> implements FutureTarget<File> {
        FileFuture(Callable<File> callable) {
            super(callable);
        }
    }
}
