/*
 * Runs submitted tasks on a single shared worker thread, so background card work runs one task at
 * a time in the order it was submitted.
 */
package com.melretra.qq.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundExecutor {
    /**
     * This initializer runs before the static block because static initializers run in source
     * order, so the pool is built with size 1.
     */
    private static int POOL_SIZE = 1;
    private static ThreadPoolExecutor executor;

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    static {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(POOL_SIZE);
    }
}
