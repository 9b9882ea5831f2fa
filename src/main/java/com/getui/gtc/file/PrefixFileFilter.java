/*
 * Accepts every directory whatever its name, plus files whose name starts with the given prefix.
 */
package com.getui.gtc.file;

import java.io.File;
import java.io.FileFilter;

final class PrefixFileFilter implements FileFilter {
    final String prefix;

    PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    public final boolean accept(File file) {
        return file.isDirectory() || file.getName().startsWith(this.prefix);
    }
}
