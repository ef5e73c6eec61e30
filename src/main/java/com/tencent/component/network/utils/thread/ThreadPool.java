package com.tencent.component.network.utils.thread;

/** The network layer's pool: its jobs run on the component layer's ThreadPool. */
public class ThreadPool {
    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();
    }

    public <T> void submit(final Job<T> job) {
        com.tencent.component.thread.ThreadPool.getInstance().submit(new com.tencent.component.thread.ThreadPool$Job<T>() {
            public T run(final com.tencent.component.thread.ThreadPool$JobContext jc) {
                return job.run(new JobContext() {
                    public boolean isCancelled() {
                        return jc.isCancelled();
                    }
                });
            }
        });
    }
}
