package com.tencent.component.network.utils.thread;

/** The network layer's default pool. */
public class PriorityThreadPool extends ThreadPool {
    private static final PriorityThreadPool DEFAULT = new PriorityThreadPool();

    public static PriorityThreadPool getDefault() {
        return DEFAULT;
    }
}
