// Stand-in for the support library's MultiDex (android.support.multidex), which can't be had here: the JVM
// loads every class from the classpath, so there are no secondary dex files to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
