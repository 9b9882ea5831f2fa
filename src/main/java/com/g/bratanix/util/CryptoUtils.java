package com.g.bratanix.util;

import android.text.TextUtils;

import com.g.bratanix.manager.GyGlobalConfig;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES body encryption and MD5 signing for the SDK's config requests; the key is derived from the appid.
 */
public final class CryptoUtils {

    public static String md5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAllValid(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    public static byte[] encrypt(byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] decrypt(byte[] data) {
        return crypt(Cipher.DECRYPT_MODE, data);
    }

    /** MD5 hex of the value and the appid. */
    public static String sign(String value) {
        return md5(value + GyGlobalConfig.getGyId());
    }

    private static byte[] crypt(int mode, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] key = md5("gy" + GyGlobalConfig.getGyId()).substring(0, 16).getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
