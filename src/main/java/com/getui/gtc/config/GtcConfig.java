/*
 * Holds process-wide configuration in a single instance reached through Holder.getInstance,
 * exposed as public mutable fields for a Context, Settings, an id and API endpoints.
 * readConfigFile reads a file named after the package with a _new.db suffix under files/libs. It
 * passes the bytes to CryptoUtils.unpackWithTimestamp and decodes the result as UTF-8. The path
 * comes from the singleton's context field, so that field must be assigned before readConfigFile
 * is called.
 */
package com.getui.gtc.config;

import android.content.Context;

import com.getui.gtc.crypto.CryptoUtils;
import com.getui.gtc.settings.Settings;
import com.getui.gtc.core.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class GtcConfig
{
    public Context  context;

    public Settings settings;

    public String cid;

    public static final class Holder
    {
        /**
         * Built during Holder class initialization on the first getInstance call; JVM
         * class-initialization rules make this happen once per class loader.
         */
        private static GtcConfig instance = new GtcConfig();

        public static GtcConfig getInstance() {
            return instance;
        }
    }

    /**
     * Default request URLs held in public fields, so callers can replace them at run time.
     */
    public String primaryApiUrl = "https://c-api.sdk.example/api.php?format=json&t=1";


    public String backupApiUrl = "https://b-api.sdk.example/api.php?format=json&t=1";

    /**
     * These four endpoints have no default and stay null until assigned.
     */
    public String firstEndpoint;

    public String secondEndpoint;

    public String thirdEndpoint;

    public String fourthEndpoint;


    public static String readConfigFile()
    {
        String config = null;

        // A missing file returns null before any stream is opened.
        if (!(new File(getConfigFilePath())).exists())
        {
            return config;
        }

        FileInputStream fileIn = null;
        ByteArrayOutputStream bytesOut = null;
        try
        {
            byte[] cacheBytes;
            fileIn = new FileInputStream(getConfigFilePath());
            // Copies the file in 1024-byte chunks, writing only the bytes actually read each time.
            byte[] tmpBytes = new byte[1024];
            bytesOut = new ByteArrayOutputStream();
            int readLen;
            while ((readLen = fileIn.read(tmpBytes)) != -1)
            {
                bytesOut.write(tmpBytes, 0, readLen);
            }
            cacheBytes = bytesOut.toByteArray();

            // If unpacking or decoding throws, the exception is only logged and null is returned.
            byte[] dataBytes = CryptoUtils.unpackWithTimestamp(cacheBytes);

            config = new String(dataBytes, "utf-8");
        }
        catch (Exception ex)
        {
            Logger.logIfEnabled(ex.toString());
        }
        finally
        {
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
            {
                try
                {
                    bytesOut.close();
                }
                catch (Exception ex)
                {
                    Logger.logIfEnabled(ex.toString());
                }
            }
        }
        return config;
    }


    public static String getConfigFilePath()
    {
        String path = null;
        // The static method takes its context from the singleton rather than from a parameter.
        Context context = GtcConfig.Holder.getInstance().context;

        if (context != null)
        {
            File dir = new File(context.getFilesDir(), "libs");
            if (!dir.exists())
            {
                // Even a lookup of the path creates the libs directory when it is missing.
                dir.mkdirs();
            }
            // For package com.example.app this yields <filesDir>/libs/com.example.app_new.db.
            return dir.getAbsolutePath() + File.separator + context.getPackageName() + "_new.db";
        }
        return path;
    }
}
