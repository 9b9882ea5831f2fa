// Stand-in for Universal-Image-Loader's DiskCache (io.rong.imageloader.cache.disc): the file a downloaded
// image is kept in (the same cache the Glide stand-in's ImageFetcher fills).
package io.rong.imageloader.cache.disc;

import com.bumptech.glide.ImageFetcher;

import java.io.File;

public class DiskCache {

    /** The cached file for imageUri, or null when it hasn't been downloaded. */
    public File get(String imageUri) {
        File f = ImageFetcher.cacheFile(imageUri);
        return f.exists() ? f : null;
    }
}
