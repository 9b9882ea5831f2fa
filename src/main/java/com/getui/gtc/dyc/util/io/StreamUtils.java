package com.getui.gtc.dyc.util.io;

import com.getui.gtc.io.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The dyc module's stream helpers: GTC's IoUtils.
 */
public final class StreamUtils {

    public static void copy(InputStream in, OutputStream out) throws IOException {
        IoUtils.copy(in, out);
    }

    public static void close(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
