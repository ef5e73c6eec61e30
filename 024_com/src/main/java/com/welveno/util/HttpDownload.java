/*
 * Runs url-keyed downloads, at most two at once. enqueueDownload adds an HttpTar to tasks,
 * startNextTask hands the first threadless task to a DownloadRunnable on a new thread, and
 * finishTask removes the task, notifies its listeners and starts another. The tasks monitor guards
 * both tasks and activeCount, and listener callbacks run only after that monitor is released.
 */
package com.welveno.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.DownloadRunnable;

public class HttpDownload {

    // Lets the download runnable report a finished task.
    public static void access$000(HttpDownload httpdownload, HttpDownload$HttpTar httptar, boolean flag)
    {
        httpdownload.finishTask(httptar, flag);
    }

	/**
	 * Does nothing when the url is no longer mapped, so a mapped task is counted down and reported
	 * at most once. Listeners are called outside the lock, and the closing startNextTask refills
	 * the slot just freed.
	 */
	private void finishTask(HttpDownload$HttpTar httptar, boolean flag)
    {
        synchronized (tasks)
        {
            if (tasks.get(httptar.url) == null)
                return;
            tasks.remove(httptar.url);
            activeCount--;
        }
        Iterator iterator = httptar.listeners.iterator();
        while (iterator.hasNext())
        {
            HttpDownload$HttpDownloadListener httpdownloadlistener = (HttpDownload$HttpDownloadListener)iterator.next();
            httpdownloadlistener.onFinish(flag, httptar.path, httptar.url);
        }
        startNextTask();
    }

    private static final int MAX_THREADS = 2;
    private static final int TO_REGISTRATION = 3000;
    private static final int TO_WAIT = 5000;
    /**
     * Number of tasks given a thread and not yet finished: startNextTask raises it and finishTask
     * lowers it.
     */
    public int activeCount;
    public Map tasks;

    public HttpDownload()
    {
        activeCount = 0;
        tasks = new HashMap();
    }

    /**
     * Starts at most one task per call. Example: with activeCount 1 and three tasks, it skips the
     * running task in HashMap order, starts the first threadless task and sets activeCount to 2.
     * After that, every call returns at once until finishTask lowers the count.
     */
    public final void startNextTask()
    {
        synchronized (tasks)
        {
            // Equal counts mean every mapped task already has a thread, so there is nothing to
            // start.
            if (activeCount == tasks.size() || activeCount >= 2)
                return;
            Iterator iterator = tasks.values().iterator();
            HttpDownload$HttpTar httptar;
            do
            {
                if (!iterator.hasNext())
                    return;
                httptar = (HttpDownload$HttpTar)iterator.next();
            } while (httptar.thread != null);
            activeCount = activeCount + 1;
            DownloadRunnable task = new DownloadRunnable(this);
            task.download = this;
            task.tar = httptar;
            // A non-null thread is what marks a task as running for startNextTask, cancelDownload
            // and cancelAll.
            httptar.thread = new Thread(task, "download thread");
            httptar.thread.start();
        }
    }

    /**
     * Returns false only for an unknown url. A running task is flagged and its request aborted,
     * but it stays mapped and no callback is made here. For a queued task, only this listener is
     * removed, and the task goes once no listeners remain; this listener alone then gets
     * onFinish(false, path, url) outside the lock.
     */
    public final boolean cancelDownload(String s, HttpDownload$HttpDownloadListener httpdownloadlistener)
    {
        HttpDownload$HttpTar httptar;
        synchronized (tasks)
        {
            httptar = (HttpDownload$HttpTar)tasks.get(s);
            if (httptar == null)
                return false;
            if (httptar.thread != null)
            {
                httptar.cancelled = true;
                if (httptar.request != null)
                    httptar.request.abort();
                // Clearing the local skips the onFinish call below for running tasks.
                httptar = null;
            } else
            {
                httptar.listeners.remove(httpdownloadlistener);
                if (httptar.listeners.size() == 0)
                    tasks.remove(s);
            }
        }
        if (httptar != null)
            httpdownloadlistener.onFinish(false, httptar.path, httptar.url);
        return true;
    }

    /**
     * Queued tasks are removed from tasks, and their listeners get onFinish(false, ...) after the
     * lock is released. Running tasks stay mapped and are only flagged and aborted, so activeCount
     * does not change.
     */
    public final void cancelAll()
    {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        synchronized (tasks)
        {
            for (Iterator iterator = tasks.values().iterator(); iterator.hasNext();)
            {
                HttpDownload$HttpTar httptar = (HttpDownload$HttpTar)iterator.next();
                if (httptar.thread == null)
                    arraylist.add(httptar);
                else
                    arraylist1.add(httptar);
            }
            for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext();)
            {
                tasks.remove(((HttpDownload$HttpTar)iterator1.next()).url);
            }
            for (Iterator iterator3 = arraylist1.iterator(); iterator3.hasNext();)
            {
                HttpDownload$HttpTar httptar1 = (HttpDownload$HttpTar)iterator3.next();
                httptar1.cancelled = true;
                if (httptar1.request != null)
                    httptar1.request.abort();
            }
        }
        for (Iterator iterator2 = arraylist.iterator(); iterator2.hasNext();)
        {
            HttpDownload$HttpTar httptar2 = (HttpDownload$HttpTar)iterator2.next();
            for (Iterator iterator4 = httptar2.listeners.iterator(); iterator4.hasNext();)
            {
                HttpDownload$HttpDownloadListener httpdownloadlistener = (HttpDownload$HttpDownloadListener)iterator4.next();
                httpdownloadlistener.onFinish(false, httptar2.path, httptar2.url);
            }
        }
    }

    /**
     * s is the url key, s1 the path and l the size. The first call for a url creates the task with
     * downloaded set to 0 and tries to start it; later calls only add the listener, which the set
     * keeps once. Returns true in every case.
     */
    public final boolean enqueueDownload(String s, String s1, long l, HttpDownload$HttpDownloadListener httpdownloadlistener)
    {
        synchronized (tasks)
        {
            HttpDownload$HttpTar httptar = (HttpDownload$HttpTar)tasks.get(s);
            if (httptar == null)
            {
                HttpDownload$HttpTar httptar1 = new HttpDownload$HttpTar(this);
                httptar1.url = s;
                httptar1.path = s1;
                httptar1.downloaded = 0L;
                httptar1.size = l;
                httptar1.thread = null;
                httptar1.listeners.add(httpdownloadlistener);
                tasks.put(s, httptar1);
                startNextTask();
            } else
            {
                httptar.listeners.add(httpdownloadlistener);
            }
        }
        return true;
    }
}
