/*
 * Makes the dispatcher's pool threads. Each is named with a shared atomic counter, giving
 * "...thread0", "...thread1" and so on in creation order, with distinct numbers even when threads
 * are created at once.
 */
package com.getui.gtc.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DispatcherThreadFactory implements ThreadFactory {
    final HttpDispatcher dispatcher;
    AtomicInteger threadCount;

    DispatcherThreadFactory(HttpDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("GtHttpClient dispatcher's thread" + threadCount.getAndIncrement());
        return thread;
    }
}
