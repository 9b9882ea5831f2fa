/*
 * Base64-encodes bytes written to it, packing them into a 24-bit buffer and emitting four
 * characters per three bytes. An incomplete final group is written, with '=' padding, only when
 * close is called.
 */
package com.getui.gtc.io;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends OutputStream {
    private OutputStream out = null;
    private int bitBuffer = 0;
    private int byteCount = 0;
    private int charsOnLine = 0;
    /**
     * Zero means no line breaks; the constructor sets it to zero.
     */
    private int lineLength = 0;

    public Base64OutputStream(OutputStream out) {
        this.out = out;
        this.lineLength = 0;
    }

    /**
     * Encode the buffer and write it.
     */
    protected final void encodeBlock() throws IOException {
        if (this.byteCount > 0) {
            if (this.lineLength > 0 && this.charsOnLine == this.lineLength) {
                this.out.write("\r\n".getBytes());
                this.charsOnLine = 0;
            }

            // Each shift pair isolates one 6-bit group; a single byte 0x4D gives 'T' and 'Q', then
            // two '=' because byteCount is 1.
            char c1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.bitBuffer << 8 >>> 26);
            char c2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.bitBuffer << 14 >>> 26);
            char c3 = this.byteCount < 2 ? '=' : "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.bitBuffer << 20 >>> 26);
            char c4 = this.byteCount < 3 ? '=' : "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(this.bitBuffer << 26 >>> 26);
            this.out.write(c1);
            this.out.write(c2);
            this.out.write(c3);
            this.out.write(c4);
            this.charsOnLine += 4;

            this.byteCount = 0;
            this.bitBuffer = 0;
        }
    }

    @Override
    public final void close() throws IOException {
        this.encodeBlock();
        this.out.close();
    }

    @Override
    public final void write(int b) throws IOException {
        // The first byte lands in bits 16 to 23, the second in 8 to 15, the third in 0 to 7.
        this.bitBuffer |= (b & 0xff) << 16 - this.byteCount * 8;
        if (++this.byteCount == 3) {
            this.encodeBlock();
        }
    }
}
