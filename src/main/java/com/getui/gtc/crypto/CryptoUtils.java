/*
 * Helpers for hashing strings, RC4-encrypting files and framing byte arrays. encryptFile streams a
 * file through Rc4Cipher in chunks, while packWithTimestamp and unpackWithTimestamp wrap and
 * unwrap ByteTransform output with eight bytes on each side.
 */
package com.getui.gtc.crypto;

import com.getui.gtc.core.util.codec.ByteTransform;
import com.getui.gtc.core.util.file.FileUtils;
import com.getui.gtc.io.IoUtils;
import com.getui.gtc.core.util.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

public class CryptoUtils {
    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters, or
     * null if hashing fails.
     */
    public static String md5Hex(String input) {
        byte[] inputArray = input.getBytes();
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(inputArray);
            byte[] md = mdInst.digest();
            char str[] = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                // The mask drops the byte's sign extension, so byte 0xA7 gives high digit 'a' and
                // low digit '7'.
                str[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[b & 0xf];
            }
            result = new String(str);
        } catch (Throwable ignored) {
        }

        return result;
    }

    public static void encryptFile(File srcFile, File dstFile, String password) {
        FileInputStream in = null;
        FileOutputStream out = null;
        BufferedOutputStream bout = null;
        try {
            byte[] data;
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(dstFile);
            bout = new BufferedOutputStream(out);
            data = new byte[1024];
            int r;
            // Each chunk read is copied to an exact-length buffer and passed to rc4Crypt on its
            // own; rc4Crypt restarts the keystream per call, so reversing the output needs the
            // same chunk boundaries.
            while ((r = in.read(data)) != -1) {
                byte[] buf = new byte[r];
                System.arraycopy(data, 0, buf, 0, r);
                buf = Rc4Cipher.rc4Crypt(buf, password);
                bout.write(buf);
            }

            bout.flush();

        } catch (Exception e) {
            Logger.logError(e.toString());
            //加密失败时删除加密文件
            FileUtils.deleteFile(dstFile);
        } finally {
            IoUtils.closeQuietly(in);
            // bout is closed before out so its buffered bytes reach out first.
            IoUtils.closeQuietly(bout);
            IoUtils.closeQuietly(out);
        }
    }

    public static byte[] packWithTimestamp(byte[] data) {
        if (data == null) {
            return null;
        }

        byte[] encodingData = ByteTransform.encode(data);
        if (encodingData != null) {
            // 将当前毫秒数作为校验码
            String md5Hex = md5Hex(String.valueOf(System.currentTimeMillis()));
            int fixedDataLen = 16;
            int dataLen = encodingData.length;

            // Layout is 8 check bytes, the encoded data, then 8 more check bytes; encoded length
            // 10 gives 26 bytes with the data at offsets 8 to 17.
            byte[] tempData = new byte[dataLen + fixedDataLen];
            assert md5Hex != null;
            // The first and last 8 hex characters are ASCII, so each substring yields exactly 8
            // bytes.
            byte[] verifyBytes1 = md5Hex.substring(0, 8).getBytes();
            byte[] verifyBytes2 = md5Hex.substring(24, 32).getBytes();
            System.arraycopy(verifyBytes1, 0, tempData, 0, 8);
            System.arraycopy(encodingData, 0, tempData, 8, dataLen);
            System.arraycopy(verifyBytes2, 0, tempData, 8 + dataLen, 8);
            return tempData;
        }

        return null;
    }

    public static byte[] unpackWithTimestamp(byte[] data) {
        // Strips 8 bytes from each end without comparing them to anything and decodes the middle;
        // exactly 16 bytes passes an empty array to decode, while shorter or null input returns
        // null.
        if (data != null && data.length >= 16) {
            byte[] tmpData = new byte[data.length - 16];
            System.arraycopy(data, 8, tmpData, 0, data.length - 16);

            return ByteTransform.decode(tmpData);
        }

        return null;
    }
}
