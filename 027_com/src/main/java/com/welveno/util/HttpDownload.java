/*
 * Runs HTTP downloads on worker threads, keeping at most MAX_THREADS running at once. All callers
 * that enqueue the same key share one task and receive their own callbacks. enqueue stores an
 * HttpTar in tasks and calls startPendingTasks, which hands the task and this downloader to an
 * HttpDownloadTask thread. onTaskFinished removes the finished task, notifies its listeners and
 * starts the next waiting one. Within this class, tasks and runningCount are changed only while
 * holding the tasks lock, but every listener callback runs outside it.
 */
package com.welveno.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.HttpDownloadTask;

/**
 * Http下载类
 */
public class HttpDownload
{
	private static final int MAX_THREADS = 10; // 能同时运行的线程数。

	public int    retryCount = 3;
	/**
	 * These defaults refer to constants declared further down, which is legal because they are
	 * compile-time constants. The constructor overwrites all three fields in both branches anyway.
	 */
	public int    connectTimeout = TIMEOUT_NORMAL_MS;
	public int    readTimeout = TIMEOUT_SLOW_MS;
	public int    runningCount = 0;
	public Map    tasks = new HashMap();

	// http连接超时时间
	public static final int TIMEOUT_FAST_MS = 5000;
	public static final int TIMEOUT_SLOW_MS = 60000;
	public static final int TIMEOUT_NORMAL_MS = 20000;
	public static final int TIMEOUT_LONG_MS = 60000;

	/**
	 * fastSpeed true gives 3 retries and a 5 s connect timeout; false gives 5 retries and a 20 s
	 * connect timeout. Both settings use a 60 s read timeout.
	 */
	public HttpDownload (boolean fastSpeed)
	{
		super();

		if (fastSpeed)
		{
			retryCount = 3;
			connectTimeout = TIMEOUT_FAST_MS;
			readTimeout = TIMEOUT_LONG_MS;
		}
		else
		{
			retryCount = 5;
			connectTimeout = TIMEOUT_NORMAL_MS;
			readTimeout = TIMEOUT_LONG_MS;
		}
	}

	/**
	 * A call starts at most one task, picked in HashMap iteration order rather than arrival order.
	 * runningCount below tasks.size() means some task still has no thread. For example, with 10
	 * running and 3 waiting, a finish drops runningCount to 9, and the next call starts exactly
	 * one of the 3.
	 */
	private void startPendingTasks ()
	{
		synchronized (tasks)
		{
			if ((runningCount != tasks.size()) && runningCount < MAX_THREADS)
			{
				Iterator it = tasks.values().iterator();
				while (it.hasNext())
				{
					HttpTar tar = (HttpTar) it.next();
					if (tar.thread == null) // 启动线程
					{
						runningCount++;

						HttpDownloadTask t = new HttpDownloadTask();
						t.downloader = this;
						t.tar = tar;
						tar.thread = new Thread (t, "download thread");
						tar.thread.start();
						break;
					}
				}
			}
		}
	}

	/**
	 * Sends onStart, with the task URL and the bytes downloaded so far, to every listener of the
	 * task.
	 */
	public void notifyProgress (HttpTar tar)
	{
		Iterator it = tar.listeners.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry me = (Map.Entry) it.next();
			Long id = (Long) me.getKey ();
			HttpDownloadListener lis = (HttpDownloadListener) me.getValue ();
			lis.onStart (id.longValue(), tar.url, tar.downloaded);
		}
	}

	/**
	 * Sends onProgress, with downloaded and total bytes, to every listener of the task.
	 */
	public void notifyStatus (HttpTar tar)
	{
		Iterator it = tar.listeners.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry me = (Map.Entry) it.next();
			Long id = (Long) me.getKey ();
			HttpDownloadListener lis = (HttpDownloadListener) me.getValue ();
			lis.onProgress (id.longValue(), tar.downloaded, tar.total);
		}
	}

	public void onTaskFinished (HttpTar tar, boolean result)
	{
		synchronized (tasks)
		{
			// When the key is no longer in tasks, the method returns without callbacks, so
			// runningCount is not decremented again for that key.
			if (tasks.get (tar.key) != null)
			{
				tasks.remove (tar.key);
				runningCount--;
			}
			else
			{
				return;
			}
		}

		// Listeners are called after the lock is released. startPendingTasks then fills the slot
		// just freed.
		Iterator it = tar.listeners.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry me = (Map.Entry) it.next();
			Long id = (Long) me.getKey ();
			HttpDownloadListener lis = (HttpDownloadListener) me.getValue ();
			lis.onFinish (id.longValue(), result, tar.elapsed, tar.errorCode, tar.httpCode, tar.errorType, tar.savePath, tar.url);
		}
		startPendingTasks();
	}

	/**
	 * A caller whose key is already present joins that task: only its listener is added under its
	 * id, and an existing id is replaced. The task keeps the first caller's path and expected
	 * size. If the shared task has already started, the new listener gets onStart at once with the
	 * current byte count. The method returns true in every case.
	 */
	public boolean enqueue (long id, String key, String url, String path, long expectedSize, HttpDownloadListener listener)
	{
		HttpTar tar = null;
		boolean added = false;
		boolean started = false;

		HttpDownloadListenerPack lis = new HttpDownloadListenerPack (this, listener);
		synchronized (tasks)
		{
			tar = (HttpTar) tasks.get (key);
			if (tar == null)
			{
				tar = new HttpTar (this);
				tar.id = id;
				tar.url = url;
				tar.key = key;
				tar.savePath = path;
				tar.downloaded = 0;
				tar.total = expectedSize;
				tar.elapsed = 0;
				tar.thread = null;
				tar.errorCode = 0;
				// A new task starts with no error recorded and an httpCode of 200 until its worker
				// changes them.
				tar.httpCode = 200;
				tar.errorType = 0;
				tar.started = false;
				tar.listeners.put (Long.valueOf (id), lis);
				tasks.put (key, tar);
				startPendingTasks();
			}
			else
			{
				tar.listeners.put (Long.valueOf (id), lis);
				started = tar.started;
				added = true;
			}
		}

		if (added && started)
		{
			lis.onStart (id, url, tar.downloaded);
		}
		return true;
	}

	/**
	 * 取消id标识的
	 */
	public boolean cancel (String uuid, long id)
	{
		HttpTar tar = null;
		HttpDownloadListener lis = null;

		// Returns false for a null uuid or an unknown key. Otherwise it returns true, even when no
		// listener was registered under id.
		if (uuid != null)
		{
			synchronized (tasks)
			{
				tar = (HttpTar) tasks.get (uuid);

				if (tar != null)
				{
					// For a running task, every listener stays attached and no onFinish is sent
					// from here; the task is only flagged and its request aborted. For a waiting
					// task, only the listener for id is removed and told onFinish with result
					// false and error code 8, and the task is dropped once no listener is left.
					if (tar.thread != null)
					{
						// There is underlying http connection, abort it
						tar.cancelled = true;
						if (tar.request != null)
						{
							tar.request.abort();
						}
						tar = null;
					}
					else
					{
						lis = (HttpDownloadListener) tar.listeners.get (Long.valueOf (id));

						// remove only the specific listener
						tar.listeners.remove (Long.valueOf(id));

						// if there is no listener, remove the whole item
						if (tar.listeners.size() == 0)
						{
							tasks.remove (uuid);
						}
					}
				}
				else
				{
					return false;  // cancel failed
				}
			}

			if (tar != null && lis != null)
			{
				lis.onFinish (id, false, tar.elapsed, 8, 0, 0, tar.savePath, tar.url);
			}
		}
		else
		{
			return false;
		}

		return true;
	}

	/**
	 * Waiting tasks are removed from tasks, but running ones stay in the map, flagged and aborted,
	 * so onTaskFinished can still find them and decrement runningCount. Only listeners of waiting
	 * tasks are called here, after the lock is released, each with result false and the task's
	 * stored error fields.
	 */
	public void cancelAll ()
	{
		ArrayList waitingQueue = new ArrayList();
		ArrayList runningQueue = new ArrayList();

		synchronized (tasks)
		{
			Iterator it = tasks.values().iterator();
			while (it.hasNext())
			{
				HttpTar tar = (HttpTar) it.next();
				if (tar.thread != null)
				{
					runningQueue.add (tar);
				}
				else
				{
					waitingQueue.add (tar);
				}
			}

			it = waitingQueue.iterator();
			while (it.hasNext())
			{
				HttpTar tar = (HttpTar) it.next();
				tasks.remove (tar.key);
			}

			it = runningQueue.iterator();
			while (it.hasNext())
			{
				HttpTar tar = (HttpTar) it.next();
				tar.cancelled = true;
				if (tar.request != null)
				{
					tar.request.abort();
				}
			}
		}

		Iterator it = waitingQueue.iterator();
		while (it.hasNext())
		{
			HttpTar tar = (HttpTar) it.next();
			Iterator listeners = tar.listeners.entrySet().iterator();
			while (listeners.hasNext())
			{
				Map.Entry me = (Map.Entry) listeners.next();
				Long id = (Long) me.getKey ();
				HttpDownloadListener lis = (HttpDownloadListener) me.getValue ();
				lis.onFinish (id.longValue(), false, tar.elapsed, tar.errorCode, tar.httpCode, tar.errorType, tar.savePath, tar.url);
			}
		}
	}
}
