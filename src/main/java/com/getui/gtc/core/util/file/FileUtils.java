package com.getui.gtc.core.util.file;

import java.io.File;

public final class FileUtils {

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
