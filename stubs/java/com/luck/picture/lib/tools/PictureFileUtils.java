// Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib.tools).
package com.luck.picture.lib.tools;

import android.content.Context;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    // the stand-in picker writes no crop or compress files, so there is no cache to delete
    public static void deleteCacheDirFile(Context context) {
    }
}
