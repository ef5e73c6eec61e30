package com.tencent.component.thread;

/** Told on the pool's thread when a job has ended (done or cancelled). */
public interface FutureListener<T> {
	void onFutureDone(Future<T> future);
}
