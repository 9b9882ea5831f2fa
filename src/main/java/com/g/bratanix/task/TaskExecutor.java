package com.g.bratanix.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's background worker.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private static ExecutorService executor;

    public static TaskExecutor getInstance() {
        init();
        return INSTANCE;
    }

    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "gy-task");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
    }

    public static void execute(Runnable task) {
        init();
        executor.execute(task);
    }
}
