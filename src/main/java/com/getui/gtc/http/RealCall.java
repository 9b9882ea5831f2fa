/*
 * Wraps one Request for a single run, either on the caller's thread through execute or on a
 * dispatcher pool thread through enqueue. Both paths register the call with the client's
 * dispatcher and deregister it in a finally block. For async calls, deregistering also lets the
 * dispatcher start queued work.
 */
package com.getui.gtc.http;

import java.io.IOException;

import com.getui.gtc.core.util.log.Logger;

public final class RealCall implements Call {
    HttpClient client;
    Request originalRequest;
    /**
     * run reads canceled only after the response has arrived. The request still completes, but the
     * callback then gets onFailure instead of onResponse.
     */
    volatile boolean canceled;

    private boolean executed;

    RealCall(HttpClient client, Request originalRequest) {
        this.client = client;
        this.originalRequest = originalRequest;
    }

    @Override
    public final Request request() {
        return originalRequest;
    }

    @Override
    public final void enqueue(Callback responseCallback) {
        // The flag is checked and set under the lock, so two threads cannot both start the call. A
        // second execute or enqueue throws IllegalStateException.
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }

        client.dispatcher.enqueue(new AsyncCall(responseCallback));
    }

    @Override
    public final Response execute() throws IOException {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }

        try {
            client.dispatcher.executed(this);
            return HttpClient.getResponse(this);
        } catch (Exception e) {
            Logger.logError(e.toString());
            // The failure is logged and rethrown to the caller, and finishSync still runs.
            throw e;
        } finally {
            client.dispatcher.finishSync(this);
        }
    }

    final class AsyncCall implements Runnable {
        private final Callback responseCallback;

        AsyncCall(Callback responseCallback) {
            this.responseCallback = responseCallback;
        }

        RealCall realCall() {
            return RealCall.this;
        }

        @Override
        public final void run() {
            try {
                Response response = HttpClient.getResponse(RealCall.this);
                if (canceled) {
                    throw new IOException("Canceled");
                }
                responseCallback.onResponse(response);
            } catch (Exception e) {
                Logger.logError(e.toString());
                // An exception thrown by onResponse itself also lands here, so one callback can
                // receive onFailure after onResponse.
                responseCallback.onFailure(e);
            } finally {
                // Runs whether the request and callback succeeded or threw, freeing this call's
                // slot so the dispatcher can start a waiting call.
                client.dispatcher.finishAsync(this);
            }
        }
    }
}
