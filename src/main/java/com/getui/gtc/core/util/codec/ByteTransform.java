package com.getui.gtc.core.util.codec;

import com.getui.gtc.crypto.Rc4Cipher;

/**
 * The RC4 transform of GTC's cache and config files (symmetric).
 */
public final class ByteTransform {
    private static final String KEY = "gtc-cache";

    public static byte[] encode(byte[] data) {
        try {
            return Rc4Cipher.rc4Crypt(data, KEY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static byte[] decode(byte[] data) {
        return encode(data);
    }
}
