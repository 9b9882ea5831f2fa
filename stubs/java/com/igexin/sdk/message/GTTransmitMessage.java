// Stand-in for Getui push (com.igexin.sdk.message), which can't be had here: a pass-through push (none arrive here).
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }
}
