package com.tencent.sc.app;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the sc runtime's worker threads ("sc-worker-N"), below the main thread's priority. */
class ScThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger();

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, "sc-worker-" + count.incrementAndGet());
		t.setPriority(Thread.NORM_PRIORITY - 1);
		return t;
	}
}
