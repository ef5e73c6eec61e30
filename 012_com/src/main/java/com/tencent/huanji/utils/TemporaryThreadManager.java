/*
 * Lazily builds one process-wide scheduled pool of five threads and sends all immediate and
 * delayed work to it. The start, post and run variants are aliases: immediate tasks go through
 * execute, and delayed ones go through executeDelayed with the delay in milliseconds.
 */
package com.tencent.huanji.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TemporaryThreadManager {
    public static TemporaryThreadManager instance;
    public ScheduledExecutorService executor;

    public static synchronized TemporaryThreadManager getInstance() {
        TemporaryThreadManager temporaryThreadManager;
        // The method is already synchronized on the class and this block takes the same lock, so
        // concurrent first calls still create a single instance.
        synchronized (TemporaryThreadManager.class) {
            if (instance == null) {
                instance = new TemporaryThreadManager();
            }
            temporaryThreadManager = instance;
        }
        return temporaryThreadManager;
    }

    private TemporaryThreadManager() {
        // If building the pool throws, the error is logged and one retry is made with another
        // thread-name prefix; a second failure escapes the constructor.
        try {
            this.executor = Executors.newScheduledThreadPool(5, new CommonThreadFactory("temporary"));
        } catch (Throwable e) {
            XLog.logThrowable("TemporaryThreadManager", "Jim, new fixed thread pool failed: " + e.getMessage(), e);
            this.executor = Executors.newScheduledThreadPool(5, new CommonThreadFactory("temporary_exp"));
        }
    }

    public void execute(Runnable runnable) {
        // Submission errors are swallowed and the Future is dropped, so callers learn neither
        // whether the task was queued nor whether it threw.
        try {
            this.executor.submit(runnable);
        } catch (Throwable th) {
        }
    }

    /**
     * Unlike execute, errors from schedule reach the caller.
     */
    public void executeDelayed(Runnable command, long delay) {
        this.executor.schedule(command, delay, TimeUnit.MILLISECONDS);
    }

    public static TemporaryThreadManager get() {
        return getInstance();
    }

    public void start(Runnable runnable) {
        execute(runnable);
    }

    public void post(Runnable runnable) {
        execute(runnable);
    }

    public void postDelayed(Runnable runnable, long delay) {
        executeDelayed(runnable, delay);
    }

    public void runDelayed(Runnable runnable, long delay) {
        executeDelayed(runnable, delay);
    }

    public void startDelayed(Runnable runnable, long delay) {
        executeDelayed(runnable, delay);
    }
}
