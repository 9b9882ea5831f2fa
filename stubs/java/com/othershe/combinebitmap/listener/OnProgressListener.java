// Stand-in for CombineBitmap's OnProgressListener (com.othershe.combinebitmap.listener).
package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

public interface OnProgressListener {

    void onStart();

    void onComplete(Bitmap bitmap);
}
