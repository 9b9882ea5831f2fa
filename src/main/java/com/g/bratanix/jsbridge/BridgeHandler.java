package com.g.bratanix.jsbridge;

/**
 * Handles one message from the page's JavaScript.
 */
public interface BridgeHandler {
    void handle(String data, BridgeCallback callback);
}
