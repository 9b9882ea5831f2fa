/*
 * Schedules asynchronous calls under two limits: at most maxRequests (64) running at once, and at
 * most maxRequestsPerHost (5) running against the same URL host. enqueue starts a call immediately
 * on a lazily created thread pool when both limits allow it; otherwise it parks the call in
 * readyAsyncCalls. When a running call ends, finishAsyncCall removes it, and promoteCalls moves
 * waiting calls, in insertion order, into the running set as room opens. enqueue and finish hold
 * this Dispatcher's monitor while they touch the deques.
 */
package com.getui.gtc.dyc.http;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Dispatcher {

    private ExecutorService executorService;

    private int maxRequests = 64;

    private int maxRequestsPerHost = 5;

    private final Deque<RealCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    private final Deque<RealCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    private final Deque<RealCall> runningSyncCalls = new ArrayDeque<>();

    /**
     * Throws AssertionError if the call is not in the deque, for example when the same call is
     * finished twice.
     */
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

    /**
     * Runs under the lock taken by finish. A waiting call whose host is already at its limit is
     * skipped but stays queued, so a later call to another host can start ahead of it. For
     * example, with 5 calls running against host a, a queued call to a waits while a queued call
     * to b is started.
     */
    private void promoteCalls() {
        if (runningAsyncCalls.size() >= maxRequests) {
            return;
        }
        if (readyAsyncCalls.isEmpty()) {
            return;
        }
        Iterator<RealCall.AsyncCall> i = readyAsyncCalls.iterator();
        while (i.hasNext()) {
            RealCall.AsyncCall call = i.next();
            if (runningCallsForHost(call) < maxRequestsPerHost) {
                i.remove();
                runningAsyncCalls.add(call);
                executorService().execute(call);
            }
            if (runningAsyncCalls.size() >= maxRequests) {
                return;
            }
        }
    }

    /**
     * 返回该host上总共的异步请求数量
     */
    private int runningCallsForHost(RealCall.AsyncCall call) {
        // Hosts are compared with String.equals, so two host strings that differ only in letter
        // case are counted as different hosts.
        int result = 0;
        for (RealCall.AsyncCall c : runningAsyncCalls) {
            if (c.getCall().request().getUrl().getHost().equals(call.getCall().request().getUrl().getHost())) {
                result++;
            }
        }
        return result;
    }

    /**
     * The pool has no core threads, no practical upper bound and a 60 second idle keep-alive. Its
     * SynchronousQueue hands each task straight to a thread, so concurrency is bounded only by the
     * dispatcher's own limits.
     */
    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new DispatcherThreadFactory(this));
        }
        return executorService;
    }

    synchronized void enqueue(RealCall.AsyncCall call) {
        // Both limits must have room; otherwise the call waits in readyAsyncCalls until
        // promoteCalls picks it up.
        if (runningAsyncCalls.size() < maxRequests && runningCallsForHost(call) < maxRequestsPerHost) {
            runningAsyncCalls.add(call);
            executorService().execute(call);
        } else {
            readyAsyncCalls.add(call);
        }
    }

    void finishAsyncCall(RealCall.AsyncCall call) {
        finish(runningAsyncCalls, call, true);
    }

}
