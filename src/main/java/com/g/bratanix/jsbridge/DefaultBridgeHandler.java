package com.g.bratanix.jsbridge;

/**
 * Answers messages no registered handler takes.
 */
public class DefaultBridgeHandler implements BridgeHandler {

    @Override
    public void handle(String data, BridgeCallback callback) {
        if (callback != null) {
            callback.respond("{\"success\":\"false\",\"message\":\"no handler\"}");
        }
    }
}
