package com.getui.gtc.http;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpDispatcher {
    /**
     * Executes calls. Created lazily.
     */
    private ExecutorService executorService;

    /**
     * The maximum number of requests to execute concurrently. Above this requests queue in
     * memory, waiting for the running calls to complete.
     */
    private int maxRequests = 64;

    /**
     * The maximum number of requests for each host to execute concurrently. This limits requests
     * by the URL's host name.
     */
    private int maxRequestsPerHost = 5;

    /**
     * Ready async calls in the order they'll be run.
     */
    private final Deque<RealCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    /**
     * Running asynchronous calls. Includes canceled calls that haven't finished yet.
     */
    private final Deque<RealCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    /**
     * Running synchronous calls.
     */
    private final Deque<RealCall> runningSyncCalls = new ArrayDeque<>();

    private synchronized ExecutorService executorService() {
        if (null == executorService) {
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new DispatcherThreadFactory(this));
        }
        return executorService;
    }

    private <T> void finish(Deque<T> calls, T call, boolean promoteCalls) {
        synchronized (this) {
            if (!calls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
            if (promoteCalls) {
                promoteCalls();
            }
        }
    }

    private void promoteCalls() {
        if (runningAsyncCalls.size() >= maxRequests) {
            return;
        }
        if (readyAsyncCalls.isEmpty()) {
            return;
        }

        for (Iterator<RealCall.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
            RealCall.AsyncCall call = i.next();

            if (runningCallsForHost(call) < maxRequestsPerHost) {
                i.remove();
                runningAsyncCalls.add(call);
                executorService().execute(call);
            }

            if (runningAsyncCalls.size() >= maxRequests) {
                break;
            }
        }
    }

    private int runningCallsForHost(RealCall.AsyncCall call) {
        int result = 0;
        for (RealCall.AsyncCall c : runningAsyncCalls) {
            if (c.realCall().originalRequest.url.getHost().equals(call.realCall().originalRequest.url.getHost())) {
                result++;
            }
        }
        return result;
    }

    final synchronized void enqueue(RealCall.AsyncCall call) {
        if (runningAsyncCalls.size() < maxRequests && runningCallsForHost(call) < maxRequestsPerHost) {
            runningAsyncCalls.add(call);
            executorService().execute(call);
        } else {
            readyAsyncCalls.add(call);
        }
    }

    final synchronized void executed(RealCall call) {
        runningSyncCalls.add(call);
    }

    final void finishAsync(RealCall.AsyncCall call) {
        finish(runningAsyncCalls, call, true);
    }

    final void finishSync(RealCall call) {
        finish(runningSyncCalls, call, false);
    }

}
