/*
 * Holds a fully buffered HTTP reply filled in by HttpClient: the header map, the body bytes and
 * the declared content length. The body can be copied to a file or decoded as text using the
 * charset named in the content-type header.
 */
package com.getui.gtc.http;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import com.getui.gtc.io.IoUtils;
import com.getui.gtc.core.util.log.Logger;

public final class Response {

    public Map<String, List<String>> headers;

    public byte[] body;
    int contentLength;

    Response() {

    }

    /**
     * Copies the body in 1024-byte chunks. I/O errors are logged and not rethrown, and both
     * streams are closed either way.
     */
    public final void writeToFile(File file) {
        ByteArrayInputStream in = null;
        FileOutputStream out = null;

        try {
            in = new ByteArrayInputStream(body);
            out = new FileOutputStream(file);

            int len = 0;
            byte[] buf = new byte[1024];

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            Logger.logWarn(e.toString());
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    @Override
    public final String toString() {
        String encoding = "utf-8";
        List<String> list = headers.get("content-type");
        if (null != list) {
            for (String type : list) {
                // For each content-type value containing "charset=", the encoding becomes the text
                // after it, up to the next semicolon, with quotes removed and trimmed. For
                // example, text/html; charset="ISO-8859-1"; x=1 gives ISO-8859-1. A later matching
                // value overrides an earlier one, and utf-8 is used when none match.
                int index = type == null ? -1 : type.toLowerCase().indexOf("charset=");
                if (index >= 0) {
                    encoding = type.substring(index + 8).split(";")[0].replace("\"", "").trim();
                }
            }
        }
        return new String(body, Charset.forName(encoding));
    }

}
