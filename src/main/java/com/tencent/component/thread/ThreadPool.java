package com.tencent.component.thread;

import com.syteria.component.thread.ThreadPool$CancelListener;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The component layer's worker pool: jobs run on a few background threads, higher priority first,
 * each with a Future that can be cancelled and a listener told when it ends.
 */
public class ThreadPool {
	static final int THREADS = 4;

	/** The context of a job run on the caller's thread: never cancelled. */
	public static final ThreadPool$JobContext JOB_CONTEXT_STUB = new ThreadPool$JobContext() {
		@Override
		public boolean isCancelled() {
			return false;
		}

		@Override
		public boolean isDone() {
			return false;
		}

		@Override
		public void setCancelListener(ThreadPool$CancelListener listener) {
		}

		@Override
		public boolean setMode(int mode) {
			return true;
		}
	};

	private static ThreadPool sInstance;

	private final AtomicLong sequence = new AtomicLong();
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREADS, THREADS, 10, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
				private final AtomicInteger count = new AtomicInteger();

				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "component-pool-" + count.incrementAndGet());
					t.setDaemon(true);
					return t;
				}
			});

	private ThreadPool() {
		executor.allowCoreThreadTimeOut(true);
	}

	public static synchronized ThreadPool getInstance() {
		if (sInstance == null) {
			sInstance = new ThreadPool();
		}
		return sInstance;
	}

	public <T> Future<T> submit(ThreadPool$Job<T> job) {
		return submit(job, null, ThreadPool$Priority.NORMAL);
	}

	public <T> Future<T> submit(ThreadPool$Job<T> job, FutureListener<T> listener) {
		return submit(job, listener, ThreadPool$Priority.NORMAL);
	}

	public <T> Future<T> submit(ThreadPool$Job<T> job, FutureListener<T> listener, ThreadPool$Priority priority) {
		Worker<T> worker = new Worker<T>(job, listener, priority == null ? ThreadPool$Priority.NORMAL : priority,
				sequence.getAndIncrement());
		executor.execute(worker);
		return worker;
	}

	static final class Worker<T> implements Runnable, Future<T>, ThreadPool$JobContext, Comparable<Worker<?>> {
		final ThreadPool$Job<T> job;
		final FutureListener<T> listener;
		final ThreadPool$Priority priority;
		final long order;
		private volatile boolean cancelled;
		private boolean done;
		private T result;
		private ThreadPool$CancelListener cancelListener;

		Worker(ThreadPool$Job<T> job, FutureListener<T> listener, ThreadPool$Priority priority, long order) {
			this.job = job;
			this.listener = listener;
			this.priority = priority;
			this.order = order;
		}

		@Override
		public void run() {
			T value = null;
			if (!cancelled) {
				try {
					value = job.run(this);
				} catch (RuntimeException e) {
					android.util.Log.w("ThreadPool", "job failed", e);
				}
			}
			synchronized (this) {
				result = value;
				done = true;
				notifyAll();
			}
			if (listener != null) {
				listener.onFutureDone(this);
			}
		}

		@Override
		public int compareTo(Worker<?> other) {
			int byPriority = other.priority.ordinal() - priority.ordinal();
			return byPriority != 0 ? byPriority : (order < other.order ? -1 : (order == other.order ? 0 : 1));
		}

		/** Finished, or (as a job's context) cancelled so the job should stop. */
		@Override
		public synchronized boolean isDone() {
			return done || cancelled;
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public synchronized T get() {
			while (!done) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return null;
				}
			}
			return result;
		}

		@Override
		public void cancel() {
			ThreadPool$CancelListener l;
			synchronized (this) {
				if (cancelled) {
					return;
				}
				cancelled = true;
				l = cancelListener;
			}
			if (l != null) {
				l.onCancel();
			}
		}

		@Override
		public void setCancelListener(ThreadPool$CancelListener listener) {
			boolean now;
			synchronized (this) {
				cancelListener = listener;
				now = cancelled;
			}
			if (now && listener != null) {
				listener.onCancel();
			}
		}

		@Override
		public boolean setMode(int mode) {
			return !cancelled;
		}
	}
}
