package com.tencent.component.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The component library's two shared thread pools: the heavy pool (network, files) and the light
 * pool (short work, image decoding). A job is wrapped in a worker that knows its priority and its
 * strategy; each pool queues and runs workers by them.
 */
public abstract class SmartThreadPool implements Executor {

	private static volatile HeavyThreadPool sHeavyThreadPool;
	private static volatile LightThreadPool sLightThreadPool;

	public static SmartThreadPool getHeavyThreadPool() {
		if (sHeavyThreadPool == null) {
			synchronized (SmartThreadPool.class) {
				if (sHeavyThreadPool == null) {
					sHeavyThreadPool = new HeavyThreadPool();
				}
			}
		}
		return sHeavyThreadPool;
	}

	public static SmartThreadPool getLightThreadPool() {
		if (sLightThreadPool == null) {
			synchronized (SmartThreadPool.class) {
				if (sLightThreadPool == null) {
					sLightThreadPool = new LightThreadPool();
				}
			}
		}
		return sLightThreadPool;
	}

	/** How many heavy jobs are running now (0 before the heavy pool exists). */
	public static int getHeavyThreadPoolWorkCount() {
		HeavyThreadPool pool = sHeavyThreadPool;
		return pool != null ? pool.getExecuteWorkerCount() : 0;
	}

	protected abstract <T> Worker<T> newWorkerFor(Runnable runnable, T result);

	protected abstract <T> Worker<T> newWorkerFor(Callable<T> callable);

	/** Runs the job (a RunnableJob gives its own priority and strategy). */
	public Future<Object> submit(Runnable runnable) {
		return submit(runnable, null);
	}

	public <T> Future<T> submit(Runnable runnable, T result) {
		if (runnable == null) {
			throw new NullPointerException();
		}
		Worker<T> worker = newWorkerFor(runnable, result);
		execute(worker);
		return worker;
	}

	/** Runs the job (a CallableJob gives its own priority and strategy); get() gives its value. */
	public <T> Future<T> submit(Callable<T> callable) {
		if (callable == null) {
			throw new NullPointerException();
		}
		Worker<T> worker = newWorkerFor(callable);
		execute(worker);
		return worker;
	}

	/**
	 * A queued job: runs it once unless cancelled first, and keeps its value for get(). workerTime
	 * is when it was queued (the pools time waits and runs from it).
	 */
	public abstract static class Worker<T> implements Runnable, Future<T> {
		protected final Job mJob;
		protected long workerTime = System.currentTimeMillis();

		private final Runnable mRunnable;
		private final Callable<T> mCallable;
		private T mResult;
		private boolean mDone;
		private boolean mCancelled;

		public Worker(Runnable r, T result) {
			RunnableJob job = r instanceof RunnableJob ? (RunnableJob) r : new RunnableJob.DefaultRunnableJob(r);
			mJob = job;
			mRunnable = job;
			mCallable = null;
			mResult = result;
		}

		public Worker(Callable<T> c) {
			CallableJob<T> job = c instanceof CallableJob ? (CallableJob<T>) c : new CallableJob.DefaultCallableJob<T>(c);
			mJob = job;
			mRunnable = null;
			mCallable = job;
		}

		public int getPriority() {
			return mJob.getPriority();
		}

		public abstract ThreadStrategy getStrategy();

		/** The key the queues group workers by. */
		public abstract Object getType();

		public abstract void beforeExecute();

		public abstract void afterExecute();

		@Override
		public void run() {
			synchronized (this) {
				if (mCancelled || mDone) {
					return;
				}
			}
			T value = mResult;
			try {
				if (mCallable != null) {
					value = mCallable.call();
				} else {
					mRunnable.run();
				}
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				TLog.e("SmartThreadPool", "job failed: " + mJob, e);
				value = null;
			} finally {
				synchronized (this) {
					mResult = value;
					mDone = true;
					notifyAll();
				}
			}
		}

		@Override
		public synchronized boolean isDone() {
			return mDone || mCancelled;
		}

		/** Waits until the job has run (or was cancelled) and gives its value. */
		@Override
		public synchronized T get() {
			while (!mDone && !mCancelled) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return null;
				}
			}
			return mCancelled && !mDone ? null : mResult;
		}

		/** A job not yet started will not run. */
		@Override
		public synchronized void cancel() {
			if (!mDone) {
				mCancelled = true;
				notifyAll();
			}
		}

		@Override
		public String toString() {
			return "Worker[" + mJob + "]";
		}
	}
}
