package com.getui.gtc.dyc.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DispatcherThreadFactory implements ThreadFactory {
    final Dispatcher dispatcher;
    private final AtomicInteger threadCount = new AtomicInteger(0);

    DispatcherThreadFactory(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "dyc dispatcher's thread" + threadCount.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
