/*
 * Implements RC4 as a symmetric transform: the same call with the same key both encrypts and
 * decrypts, since output is input XORed with a keystream derived from the key.
 */
package com.getui.gtc.crypto;

public final class Rc4Cipher {
    private static void swap(int[] arr, int x, int y) {
        int tmp = arr[x];
        arr[x] = arr[y];
        arr[y] = tmp;
    }

    /**
     * Accepts keys of 1 to 256 bytes that hold the value 14 at most three times.
     */
    private static boolean isValidKey(byte[] key) {
        int key_len = key.length;
        if (key_len <= 0 || key_len > 256) {
            return false;
        }

        int zero_count = 0;
        for (int i = 0; i < key_len; i++) {
            if (((int) key[i] & 0xFF) == 14) {
                zero_count++;
                if (zero_count > 3) {
                    return false;
                }
            }
        }
        return true;
    }

    public static byte[] rc4Crypt(byte[] data, String key) {
        return rc4CryptBytes(data, key.getBytes());
    }

    // RC4: key scheduling, then XOR with the keystream
    private static byte[] rc4CryptBytes(byte[] data, byte[] key) {
        int i, j;
        int t;
        i = j = 0;
        int N = 256;
        if (!isValidKey(key)) {
            throw new IllegalArgumentException("key is fail!");
        }

        // Empty data is rejected with an exception rather than returning an empty array.
        if (data.length <= 0) {
            throw new IllegalArgumentException("data is fail!");
        }

        int[] sbox = new int[N];
        for (i = 0; i < N; i++) {
            sbox[i] = i;
        }

        j = 0;
        for (i = 0; i < N; i++) {
            // Key scheduling; with sbox[0] = 0 and first key byte 97, j becomes 97 and entries 0
            // and 97 are swapped.
            j = (j + sbox[i] + (key[i % key.length] & 0xFF)) % N;
            swap(sbox, i, j);
        }

        byte[] output = new byte[data.length];
        int k;
        i = j = 0;
        for (int offset = 0; offset < output.length; offset++) {
            // Each output byte advances i and j, swaps, and uses sbox at (sbox[i] + sbox[j]) mod
            // 256 as its keystream byte.
            i = (i + 1) % N;
            j = (j + sbox[i]) % N;
            swap(sbox, i, j);

            t = (sbox[i] + sbox[j]) % N;
            k = sbox[t];

            output[offset] = (byte) (k ^ (int) data[offset]);
        }

        return output;
    }
}
