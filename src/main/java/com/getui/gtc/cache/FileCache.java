/*
 * Reads a cache file stored under the app's files directory in a libs folder and named after the
 * package. Its raw bytes go through CryptoUtils.unpackWithTimestamp and the result is decoded as
 * UTF-8. readCache returns null if the file is missing or any step throws. buildFilePath also
 * creates the libs directory as a side effect.
 */
package com.getui.gtc.cache;

import android.content.Context;

import com.getui.gtc.crypto.CryptoUtils;
import com.getui.gtc.core.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class FileCache
{
    public static String readCache(Context context)
    {
        String cache = null;
        byte[] cacheBytes;
        FileInputStream fileIn = null;
        ByteArrayOutputStream bytesOut = null;

        // A missing file returns null at once, so no stream is opened.
        if (!(new File(buildFilePath(context))).exists())
        {
            return cache;
        }

        try
        {
            fileIn = new FileInputStream(buildFilePath(context));
            bytesOut = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks and writes only readLen bytes each time, so a short final
            // read adds no stale buffer bytes.
            byte[] tmpBytes = new byte[1024];
            int readLen;
            while ((readLen = fileIn.read(tmpBytes)) != -1)
            {
                bytesOut.write(tmpBytes, 0, readLen);
            }

            cacheBytes = bytesOut.toByteArray();

            // An exception here, for example from data the unpack step rejects, is only logged and
            // leaves cache null.
            byte[] dataBytes = CryptoUtils.unpackWithTimestamp(cacheBytes);

            cache = new String(dataBytes, "utf-8");
        }
        catch (Exception ex)
        {
            Logger.logIfEnabled(ex.toString());
        }
        finally
        {
            // Each stream is closed in its own try, so a failure closing one does not stop the
            // other from closing.
            if (fileIn != null)
            {
                try
                {
                    fileIn.close();
                }
                catch (Exception ex)
                {
                    Logger.logIfEnabled(ex.toString());
                }
            }

            if (bytesOut != null)
                try
                {
                    bytesOut.close();
                }
                catch (Exception ex)
                {
                    Logger.logIfEnabled(ex.toString());
                }
        }

        return cache;
    }



    /**
     * Recomputed on every call, and readCache calls it twice. A null context gives a null path.
     */
    private static String buildFilePath(Context context)
    {
        String path = null;

        if (context != null)
        {
            File dir = new File(context.getFilesDir(), "libs");
            if (!dir.exists())
            {
                // The result of mkdirs is not checked. If the directory cannot be created, the
                // later existence check simply finds no file.
                dir.mkdirs();
            }
            path = dir.getAbsolutePath() + File.separator + context.getPackageName() + "";
        }
        return path;
    }
}
