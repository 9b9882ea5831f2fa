package com.pelvelor.frameWork.util;

import android.content.Context;

import java.io.File;

public class ThreeFileUtil {
    /**
     * 缓存目录路径（以/结尾），优先外部缓存
     */
    public static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null)
            dir = context.getCacheDir();
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
