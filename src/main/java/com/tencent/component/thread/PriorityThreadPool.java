package com.tencent.component.thread;

/**
 * The default priority pool that screens hand their background jobs to: the component layer's
 * ThreadPool, which already runs higher priorities first.
 */
public class PriorityThreadPool {
	public static ThreadPool getDefault() {
		return ThreadPool.getInstance();
	}
}
