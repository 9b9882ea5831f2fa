package com.aldanix.hjs.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StreamUtil {

    public static void close(Closeable... closeables) {
        if ((null == closeables) || (0 == closeables.length)) {
            return;
        }

        for (Closeable closeable : closeables) {
            if (null != closeable) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 文件拷贝
     * 
     * @param src
     *            源文件
     * @param dest
     *            目标文件
     * @return 文件拷贝是否成功的标志
     */
    public static boolean copyFile(final File src, final File dest) {
        final File parent = dest.getParentFile();
        if ((!parent.exists()) && (!parent.mkdirs())) {
            return false;
        }

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            out = new BufferedOutputStream(new FileOutputStream(dest));

            int r;
            final byte[] buff = new byte[4096];

            while ((r = in.read(buff)) != -1) {
                out.write(buff, 0, r);
            }

            out.flush();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in, out);
        }

        return false;
    }

}
