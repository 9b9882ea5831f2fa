package com.aldanix.hjs.util;

import android.content.Context;

import com.bumptech.glide.ImageFetcher;

import java.io.File;
import java.util.Locale;

/**
 * 图片缓存的大小与清除
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * 图片磁盘缓存的大小，如 "1.25MB"
     */
    public String getCacheSize(Context context) {
        return formatSize(folderSize(ImageFetcher.cacheDir()));
    }

    /**
     * 清除图片磁盘缓存（在子线程调用）
     */
    public void clearImageAllCache(Context context) {
        deleteFolderFile(ImageFetcher.cacheDir());
    }

    private long folderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    private void deleteFolderFile(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFolderFile(child);
            child.delete();
        }
    }

    private static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
