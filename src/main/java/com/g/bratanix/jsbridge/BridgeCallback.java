package com.g.bratanix.jsbridge;

/**
 * Sends the answer to a page message back to its JavaScript.
 */
public interface BridgeCallback {
    void respond(String data);
}
