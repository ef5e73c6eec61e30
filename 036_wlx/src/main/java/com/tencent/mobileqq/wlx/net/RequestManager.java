/*
 * Runs HTTP tasks on a shared fixed-size thread pool and sends each response back to the listener
 * the caller supplied. sendRequest wraps the task and listener in a RequestEntry, stores it in a
 * concurrent map keyed by request id, and sets the manager itself as the task's listener. The
 * response therefore arrives at onResponse. onResponse removes the entry and forwards the call to
 * the caller's listener.
 */
package com.tencent.mobileqq.wlx.net;

import android.support.v4.util.ArrayMap;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager implements ResponseListener {

    /**
     * Sizes the pool from the processor count. For example, 4 processors give (4 + 1) * 2 = 10
     * threads.
     */
    static final int threadCount = (Runtime.getRuntime().availableProcessors() + 1) * 2;

    protected ExecutorService executor;
    protected ConcurrentHashMap<Integer, RequestEntry> pendingRequests;

    private static RequestManager instance;

    private RequestManager() {
        executor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory("protocalManager"));
        pendingRequests = new ConcurrentHashMap<Integer, RequestEntry>();
    }

    public synchronized static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public int sendRequest(int requestId, HttpUtils.HttpMethod method, String url,
                           ArrayMap<String, String> urlparams, ArrayMap<String, String> postparams, HttpResultListener listener) {
        HttpTask task = new HttpTask(requestId, method, url, urlparams, postparams);
        task.setListener(this);
        RequestEntry entity = new RequestEntry();
        entity.callback = listener;
        entity.request = task;
        // The entry is stored before submit, so a response that arrives at once still finds it. A
        // second request with the same id replaces the earlier entry, and only the later listener
        // is called.
        pendingRequests.put(task.getRequestId(), entity);
        executor.submit(task);
        return requestId;
    }

    @Override
    public void onResponse(int reqId, int responseCode, ArrayMap<String, String> headers, byte[] rawBody) {
        // Removing the entry delivers each id at most once. A response for an unknown or already
        // handled id is dropped.
        RequestEntry entry = pendingRequests.remove(reqId);
        if (null != entry) {
            HttpResultListener listener = entry.callback;
            if (null != listener) {
                listener.onResponse(reqId, responseCode, headers, rawBody);
            }
        }
    }
}
