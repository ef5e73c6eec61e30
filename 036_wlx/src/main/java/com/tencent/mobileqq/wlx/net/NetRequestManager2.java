/*
 * Runs HTTP requests on a shared thread pool and routes each response back to the caller's
 * callback. sendRequest wraps the arguments in an HttpTask, makes this manager its listener,
 * records the task and callback in pendingRequests under the task's request id, then submits the
 * task. When the task reports back through onResponse, the entry is removed and its callback is
 * invoked.
 */
package com.tencent.mobileqq.wlx.net;

import android.support.v4.util.ArrayMap;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetRequestManager2 implements RequestListener {
    /**
     * Twice one more than the processor count, e.g. 4 cores give (4+1)*2 = 10 threads.
     */
    static final int poolSize;
    private static NetRequestManager2 instance;
    protected ExecutorService executor;
    protected ConcurrentHashMap<Integer, PendingRequest2> pendingRequests;

    static {
        poolSize = (Runtime.getRuntime().availableProcessors() + 1) * 2;
        NetRequestManager2.instance = null;
    }

    private NetRequestManager2() {
        executor = Executors.newFixedThreadPool(poolSize, new NamedThreadFactory("protocalManager"));
        pendingRequests = new ConcurrentHashMap<Integer, PendingRequest2>();
    }

    /**
     * Synchronized so that concurrent first calls create only one manager and one thread pool.
     */
    public static synchronized NetRequestManager2 getInstance() {
        if (instance == null) {
            instance = new NetRequestManager2();
        }
        return instance;
    }

    public int sendRequest(final int requestId, final HttpUtils$HttpMethod method, final String url, final ArrayMap<String, String> headers, final ArrayMap<String, String> params, final RequestCallback callback) {
        final HttpTask task = new HttpTask(requestId, method, url, headers, params);
        task.setListener(this);
        final PendingRequest2 pendingRequest2 = new PendingRequest2();
        pendingRequest2.callback = callback;
        pendingRequest2.request = task;
        // Stored before the task is submitted so that a fast response still finds its entry. A
        // repeated id replaces the earlier entry, whose callback is then never called.
        this.pendingRequests.put(task.getRequestId(), pendingRequest2);
        this.executor.submit(task);
        return requestId;
    }

    @Override
    public void onResponse(final int requestId, final int code, final ArrayMap<String, String> headers, final byte[] data) {
        // Removing the entry means each pending request fires at most once. An id with no entry,
        // or a null callback, is ignored.
        final PendingRequest2 pendingRequest2 = this.pendingRequests.remove(requestId);
        if (pendingRequest2 != null) {
            final RequestCallback callback = pendingRequest2.callback;
            if (callback != null) {
                callback.onResult(requestId, code, headers, data);
            }
        }
    }
}
