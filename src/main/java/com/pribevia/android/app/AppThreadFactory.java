/*
 * Shared threading helpers for the app. POOL is a two-thread scheduled pool whose threads are
 * daemons named with their own counter. The handler methods create handlers on the main looper or
 * a given looper. The thread methods create plain threads, and unnamed ones take a global
 * sequential id.
 */
package com.pribevia.android.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AppThreadFactory {
    private static final AtomicInteger ThreadFactoryId = new AtomicInteger(0);
    /**
     * Daemon threads do not keep the process alive on their own; they are named
     * Public-ScheduledExecutorService-1, then -2 and so on, from the factory's own counter.
     */
    public static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2, new ThreadFactory() {
        private final AtomicInteger id = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            final Thread t = createThread(r, "Public-ScheduledExecutorService-" + this.id.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public static final Handler createHandler(){
        return createHandler(Looper.getMainLooper(), null);
    }

    public static final Handler createMainHandler(final Handler.Callback callback){
        return createHandler(Looper.getMainLooper(), callback);
    }

    public static final Handler createHandler(final Looper looper, final Handler.Callback callback){
        return new Handler(looper, callback);
    }

    public static final Thread createThread(final Runnable target) {
        return createThread(target, "Public-Thread-" + getThreadId());
    }

    public static final Thread createThread(final Runnable target, String name) {
        return new Thread(target, name);
    }

    /**
     * The atomic increment gives concurrent callers distinct ids starting at 1, as in
     * Public-Thread-1.
     */
    public static final int getThreadId(){
        return ThreadFactoryId.incrementAndGet();
    }
}
