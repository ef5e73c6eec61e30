/*
 * Runs work off the main thread in three ways: post and its overloads hand a guarded job to a pool
 * picked by type, executeOnFileThread queues one on a single serial executor, and
 * executeOnSubThread posts it to a looper thread. Each looper thread and handler is made on first
 * request under the class lock, so each stays one shared instance. A handler getter starts its
 * thread through the matching looper getter first. Every pool job passes through guard, so one
 * that throws is logged and does not reach its executor.
 */
package com.tencent.mobileqq.app;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import mqq.os.MqqHandler;

/**
 * The app's threads: a pool for posted work, a few named looper threads (sub, file, background)
 * with their handlers, and the handler of the main looper.
 */
public class ThreadManager {
	private static final String TAG = "ThreadManager";
	public static final int TYPE_NORMAL = 5;
	public static final int TYPE_NET = 8;
	public static final int TYPE_DB = 10;

	/**
	 * Idle threads are reused and new ones are made on demand with no upper bound. They are daemon
	 * threads numbered qq-pool-1, qq-pool-2 and so on by the counter, so they never keep the
	 * process alive.
	 */
	private static final ExecutorService sPool = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "qq-pool-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});
	/**
	 * At most four network jobs run at once, and the rest wait in the queue. Its threads come from
	 * the default factory, so they are not daemon threads.
	 */
	private static final ExecutorService sNetPool = Executors.newFixedThreadPool(4);
	/**
	 * With one thread, file jobs run one at a time in the order they were queued.
	 */
	private static final ExecutorService sFilePool = Executors.newSingleThreadExecutor();

	private static MqqHandler sUiHandler;
	private static MqqHandler sUiHandlerV2;
	private static HandlerThread sSubThread;
	private static MqqHandler sSubHandler;
	private static HandlerThread sFileThread;
	private static MqqHandler sFileHandler;
	private static HandlerThread sBackgroundThread;
	private static MqqHandler sBackgroundHandler;

	/** Runs a job on a pool thread; type 8 (network) jobs share a smaller pool. */
	public static void post(Runnable job, int type, Object listener, boolean canAutoRetrieve) {
		// A null job is dropped. listener and canAutoRetrieve play no part in where the job runs.
		// Any type other than 8, including 5 and 10, goes to the cached pool.
		if (job == null)
			return;
		(type == TYPE_NET ? sNetPool : sPool).execute(guard(job));
	}

	public static void post(Runnable job, Object listener, boolean canAutoRetrieve) {
		post(job, TYPE_NORMAL, listener, canAutoRetrieve);
	}

	/**
	 * name is not used, so the job runs in the general pool just as post(job) would.
	 */
	public static void post(Runnable job, String name, Object listener) {
		post(job, TYPE_NORMAL, listener, false);
	}

	public static void post(Runnable job) {
		post(job, TYPE_NORMAL, null, false);
	}

	public static void postImmediately(Runnable job, Object listener, boolean canAutoRetrieve) {
		post(job, TYPE_NORMAL, listener, canAutoRetrieve);
	}

	public static void excute(Runnable job, int type, Object listener, boolean canAutoRetrieve) {
		post(job, type, listener, canAutoRetrieve);
	}

	public static void execute(Runnable job, int type, Object listener, boolean canAutoRetrieve) {
		post(job, type, listener, canAutoRetrieve);
	}

	public static void a(Runnable job, Object listener, boolean canAutoRetrieve) {
		post(job, TYPE_NORMAL, listener, canAutoRetrieve);
	}

	public static void executeOnSubThread(Runnable job) {
		getSubThreadHandler().post(job);
	}

	public static void runOnSubThread(Runnable job) {
		executeOnSubThread(job);
	}

	public static void postRunnable(Runnable job) {
		post(job);
	}

	public static void executeOnFileThread(Runnable job) {
		sFilePool.execute(guard(job));
	}

	public static void executeOnNetWorkThread(Runnable job) {
		sNetPool.execute(guard(job));
	}

	/**
	 * Catching Throwable logs a job's error, with the job's toString, instead of letting it escape
	 * into the pool's worker.
	 */
	private static Runnable guard(final Runnable job) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					job.run();
				} catch (Throwable t) {
					QLog.e(TAG, QLog.USR, "job failed: " + job, t);
				}
			}
		};
	}

	public static synchronized MqqHandler getUIHandler() {
		if (sUiHandler == null)
			sUiHandler = new MqqHandler(Looper.getMainLooper());
		return sUiHandler;
	}

	/**
	 * This is a second handler on the main looper, distinct from the one getUIHandler returns.
	 * Removing messages through one handler leaves the other's queued messages alone.
	 */
	public static synchronized MqqHandler getUIHandlerV2() {
		if (sUiHandlerV2 == null)
			sUiHandlerV2 = new MqqHandler(Looper.getMainLooper());
		return sUiHandlerV2;
	}

	public static MqqHandler getHandler() {
		return getUIHandler();
	}

	public static MqqHandler getDefaultHandler() {
		return getUIHandler();
	}

	public static synchronized Looper getSubThreadLooper() {
		if (sSubThread == null) {
			sSubThread = newFreeHandlerThread("QQ_SUB", android.os.Process.THREAD_PRIORITY_DEFAULT);
			// The thread is started before getLooper is called. getLooper waits until the started
			// thread has prepared its looper, and an unstarted thread has none to give.
			sSubThread.start();
		}
		return sSubThread.getLooper();
	}

	public static synchronized MqqHandler getSubThreadHandler() {
		if (sSubHandler == null)
			sSubHandler = new MqqHandler(getSubThreadLooper());
		return sSubHandler;
	}

	public static MqqHandler getWorkerHandler() {
		return getSubThreadHandler();
	}

	public static synchronized Looper getFileThreadLooper() {
		if (sFileThread == null) {
			// This QQ_FILE_RW looper thread is separate from the executor behind
			// executeOnFileThread. Jobs given to the two are not ordered against each other.
			sFileThread = newFreeHandlerThread("QQ_FILE_RW", android.os.Process.THREAD_PRIORITY_BACKGROUND);
			sFileThread.start();
		}
		return sFileThread.getLooper();
	}

	public static synchronized MqqHandler getFileThreadHandler() {
		if (sFileHandler == null)
			sFileHandler = new MqqHandler(getFileThreadLooper());
		return sFileHandler;
	}

	public static synchronized Looper getBackgroundLooper() {
		if (sBackgroundThread == null) {
			sBackgroundThread = newFreeHandlerThread("QQ_BACKGROUND", android.os.Process.THREAD_PRIORITY_BACKGROUND);
			sBackgroundThread.start();
		}
		return sBackgroundThread.getLooper();
	}

	public static synchronized MqqHandler getBackgroundHandler() {
		if (sBackgroundHandler == null)
			sBackgroundHandler = new MqqHandler(getBackgroundLooper());
		return sBackgroundHandler;
	}

	/** A new looper thread, not yet started. */
	public static HandlerThread newFreeHandlerThread(String name, int priority) {
		// The thread comes back unstarted, so callers must start it before asking for its looper,
		// as the getters above do.
		return new HandlerThread(name, priority);
	}

	public static HandlerThread newHandlerThread(String name, int priority) {
		return newFreeHandlerThread(name, priority);
	}
}
