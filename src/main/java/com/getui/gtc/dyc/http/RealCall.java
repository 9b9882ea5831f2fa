/*
 * Binds one Request to the HttpClient that will run it and allows the call to be enqueued only
 * once. enqueue sets the executed flag under the call's own lock, so a second enqueue throws
 * IllegalStateException. It then wraps the callback in an AsyncCall and hands it to the client's
 * Dispatcher. On a pool thread, the AsyncCall runs the blocking client.execute, reports the
 * outcome through the callback, and always tells the dispatcher it has finished.
 */
package com.getui.gtc.dyc.http;

import java.io.IOException;

import com.getui.gtc.dyc.util.log.Logger;

public class RealCall implements Call {

    private HttpClient client;

    private Request originalRequest;

    private boolean executed = false;

    /**
     * Volatile because the pool thread in AsyncCall.run reads it.
     */
    private volatile boolean canceled = false;

    private RealCall(HttpClient client, Request request) {
        this.client = client;
        this.originalRequest = request;
    }

    static RealCall newRealCall(HttpClient client, Request originalRequest) {
        return new RealCall(client, originalRequest);
    }

    @Override
    public Request request() {
        return originalRequest;
    }

    @Override
    public void enqueue(Callback responseCallback) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        client.getDispatcher().enqueue(new AsyncCall(responseCallback));
    }

    public boolean isCanceled() {
        return canceled;
    }

    final class AsyncCall implements Runnable {

        private final Callback responseCallback;

        AsyncCall(Callback responseCallback) {
            this.responseCallback = responseCallback;
        }

        RealCall getCall() {
            return RealCall.this;
        }

        @Override
        public void run() {
            try {
                Response response = client.execute(getCall());
                // Checked only after the network exchange, so a canceled call still does the full
                // request and then reports failure.
                if (isCanceled()) {
                    throw new IOException("Canceled");
                }
                responseCallback.onResponse(getCall(), response);
            } catch (Exception e) {
                Logger.warn(e.toString());
                responseCallback.onFailure(getCall(), e);
            } finally {
                // Must run even after a failure; otherwise the call would keep its running slot
                // and its host count, and waiting calls would never be promoted.
                client.getDispatcher().finishAsyncCall(this);
            }
        }
    }

}
