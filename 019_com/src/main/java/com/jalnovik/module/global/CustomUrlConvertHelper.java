/*
 * Queues URL-conversion async tasks and starts them one at a time, first in first out, each time
 * run is called. Starting pauses while the helper is locked and stops for good after ten tasks. A
 * map caches each original URL against its converted form. One shared instance is created lazily
 * and returned by getInstance.
 */
package com.jalnovik.module.global;

import com.jalnovik.widget.span.CustomUrlConvertAsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class CustomUrlConvertHelper {
    private static volatile CustomUrlConvertHelper singleton = null;
    private static Object mLock = new Object();
    private ArrayList<CustomUrlConvertAsyncTask> list = new ArrayList<CustomUrlConvertAsyncTask>();
    private WeakReference<CustomUrlConvertAsyncTask> cur = null;

    CustomUrlConvertHelper() {
        list.clear();
    }

    private int convertedTotal = 0;
    private boolean locked = false;

    public synchronized boolean addTask(CustomUrlConvertAsyncTask task) {
        list.add(task);
        return true;
    }

    public synchronized void run() {
        // convertedTotal counts the tasks started so far, so after the tenth start every later run
        // returns at once.
        if (convertedTotal >= 10 || locked) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        // Takes the oldest task: with queue [a, b], a starts and b waits for the next run.
        CustomUrlConvertAsyncTask t = list.get(0);
        // A weak reference lets the task be collected once nothing else holds it.
        cur = new WeakReference<CustomUrlConvertAsyncTask>(t);
        list.remove(0);
        // Starts the task with a single null String argument.
        t.execute((String) null);
        convertedTotal++;
    }

    public void lock() {
        // While locked, run starts nothing. Queued tasks wait until unlock and another run call.
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    private HashMap<String, String> convertedUrlMap = new HashMap<String, String>();

    public boolean containsKey(String url) {
        return convertedUrlMap.containsKey(url);
    }

    public String getKey(String url) {
        return convertedUrlMap.get(url);
    }

    public void pushKey(String url, String newurl) {
        // A second push for the same URL replaces the earlier converted value.
        convertedUrlMap.put(url, newurl);
    }

    /**
     * Double-checked creation under mLock; singleton is volatile.
     */
    public static CustomUrlConvertHelper getInstance() {
        if (singleton == null) {
            synchronized (mLock) {
                if (singleton == null) {
                    singleton = new CustomUrlConvertHelper();
                }
            }
        }
        return singleton;
    }
}
