/*
 * Runs url-keyed uploads, at most two at once, each on its own UploadRunnable thread. The tasks
 * monitor guards both tasks and activeCount. Each task carries a starting uploaded value, a total
 * and a chunk size. Listeners learn the outcome only as the boolean passed to onFinish.
 */
package com.welveno.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.UploadRunnable;

public class HttpUpload {

    // Lets the upload runnable report a finished task.
    public static void access$000(HttpUpload httpupload, HttpUpload$HttpTar httptar, boolean flag)
    {
        httpupload.finishTask(httptar, flag);
    }

	/**
	 * Skips everything when the url is no longer mapped, so a task is counted down and reported at
	 * most once. Listeners run after the lock is released, and the closing startNextTask refills
	 * the slot just freed.
	 */
	private void finishTask(HttpUpload$HttpTar httptar, boolean flag)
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
            HttpUpload$HttpUploadListener httpuploadlistener = (HttpUpload$HttpUploadListener)iterator.next();
            httpuploadlistener.onFinish(flag);
        }
        startNextTask();
    }

    private static final int MAX_BLOCK_FIRST = 1024;
    private static final int MAX_BLOCK_SIZE = 5120;
    private static final int MAX_THREADS = 2;
    private static final int TO_REGISTRATION = 5000;
    private static final int TO_WAIT = 30000;
    /**
     * Number of tasks given a thread and not yet finished: startNextTask raises it and finishTask
     * lowers it.
     */
    public int activeCount;
    public HashMap tasks;

    public HttpUpload()
    {
        activeCount = 0;
        tasks = new HashMap();
    }

    /**
     * Starts at most one task per call. It returns when every mapped task already has a thread or
     * two are running; otherwise it starts the first threadless task in HashMap order and counts
     * it.
     */
    public final void startNextTask()
    {
        synchronized (tasks)
        {
            if (activeCount == tasks.size() || activeCount >= 2)
                return;
            Iterator iterator = tasks.values().iterator();
            HttpUpload$HttpTar httptar;
            do
            {
                if (!iterator.hasNext())
                    return;
                httptar = (HttpUpload$HttpTar)iterator.next();
            } while (httptar.thread != null);
            activeCount = activeCount + 1;
            UploadRunnable task = new UploadRunnable(this);
            task.upload = this;
            task.tar = httptar;
            // The non-null thread marks the task as running for the cancel methods and for later
            // startNextTask calls.
            httptar.thread = new Thread(task, "upload thread");
            httptar.thread.start();
        }
    }

    /**
     * Returns false only for an unknown url. A running task is flagged and its HttpPost aborted,
     * with no callback here. A queued task loses this listener and leaves the map once no
     * listeners remain; this listener then gets onFinish(false) outside the lock.
     */
    public final boolean cancelUpload(String s, HttpUpload$HttpUploadListener httpuploadlistener)
    {
        HttpUpload$HttpTar httptar;
        synchronized (tasks)
        {
            httptar = (HttpUpload$HttpTar)tasks.get(s);
            if (httptar == null)
                return false;
            if (httptar.thread != null)
            {
                httptar.cancelled = true;
                if (httptar.request != null)
                    httptar.request.abort();
                httptar = null;
            } else
            {
                httptar.listeners.remove(httpuploadlistener);
                if (httptar.listeners.size() == 0)
                    tasks.remove(s);
            }
        }
        if (httptar != null)
            httpuploadlistener.onFinish(false);
        return true;
    }

    /**
     * Queued tasks are removed, and their listeners get onFinish(false) after the lock is
     * released. Running tasks stay mapped and are only flagged and aborted, so activeCount does
     * not change.
     */
    public final void cancelAll()
    {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        synchronized (tasks)
        {
            for (Iterator iterator = tasks.values().iterator(); iterator.hasNext();)
            {
                HttpUpload$HttpTar httptar = (HttpUpload$HttpTar)iterator.next();
                if (httptar.thread == null)
                    arraylist.add(httptar);
                else
                    arraylist1.add(httptar);
            }
            for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext();)
            {
                tasks.remove(((HttpUpload$HttpTar)iterator1.next()).url);
            }
            for (Iterator iterator3 = arraylist1.iterator(); iterator3.hasNext();)
            {
                HttpUpload$HttpTar httptar1 = (HttpUpload$HttpTar)iterator3.next();
                httptar1.cancelled = true;
                if (httptar1.request != null)
                    httptar1.request.abort();
            }
        }
        for (Iterator iterator2 = arraylist.iterator(); iterator2.hasNext();)
        {
            HttpUpload$HttpTar httptar2 = (HttpUpload$HttpTar)iterator2.next();
            for (Iterator iterator4 = httptar2.listeners.iterator(); iterator4.hasNext();)
            {
                HttpUpload$HttpUploadListener httpuploadlistener = (HttpUpload$HttpUploadListener)iterator4.next();
                httpuploadlistener.onFinish(false);
            }
        }
    }

    /**
     * s is the url key, s1 the path, l the starting uploaded value, l1 the total and l2 the chunk
     * size. Returns false, changing nothing, when this listener is already registered for that
     * url. Otherwise a missing task is created, the listener is added, and startNextTask runs
     * after the lock is released. For an existing task, the numeric arguments are ignored.
     */
    public final boolean enqueueUpload(String s, String s1, long l, long l1, long l2, HttpUpload$HttpUploadListener httpuploadlistener)
    {
        synchronized (tasks)
        {
            HttpUpload$HttpTar httptar = (HttpUpload$HttpTar)tasks.get(s);
            if (httptar != null && httptar.listeners.contains(httpuploadlistener))
                return false;
            if (httptar == null)
            {
                httptar = new HttpUpload$HttpTar(this);
                httptar.url = s;
                httptar.path = s1;
                httptar.uploaded = l;
                httptar.total = l1;
                httptar.chunkSize = l2;
                httptar.thread = null;
                tasks.put(s, httptar);
            }
            httptar.listeners.add(httpuploadlistener);
        }
        startNextTask();
        return true;
    }
}
