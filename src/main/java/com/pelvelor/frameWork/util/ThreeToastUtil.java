package com.pelvelor.frameWork.util;

import android.content.Context;
import android.widget.Toast;

public class ThreeToastUtil {
    private static Toast toast;

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void cancelAllToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(Context context, String msg, int duration) {
        cancelAllToast();
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
