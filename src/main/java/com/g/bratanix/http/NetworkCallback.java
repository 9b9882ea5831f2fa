package com.g.bratanix.http;

import com.g.bratanix.log.Logger;

/**
 * The outcome of one request to the GY server: a body (HTTP 200), an HTTP error code, or an exception.
 */
public abstract class NetworkCallback {

    public abstract void onResponse(String body);

    public void onNetworkError(int errorCode) {
        Logger.log("http error:" + errorCode);
    }

    public abstract void onException(Exception e);
}
