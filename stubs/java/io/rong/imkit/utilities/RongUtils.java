// Stand-in for RongCloud IMKit (io.rong.imkit.utilities), which can't be had here.
package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Environment;

public class RongUtils {

    public static String getImageSavePath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
    }

    /** Stand-in only: the app's id of the given name, which the kit's views carry as the kit's merged resources would. */
    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
