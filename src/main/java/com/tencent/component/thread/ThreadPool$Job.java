package com.tencent.component.thread;

/** Work that a ThreadPool runs; its result goes to the job's Future. */
public interface ThreadPool$Job<T> {
	T run(ThreadPool$JobContext jc);
}
