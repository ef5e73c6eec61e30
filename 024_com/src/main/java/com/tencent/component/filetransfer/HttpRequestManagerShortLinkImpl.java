/*
 * Runs short-connection HTTP requests on a fixed thread pool and tracks which requests are still
 * pending. Each request is mapped to a ShortLinkRequestTask in pendingTasks, and a task is
 * submitted only if no task is already mapped for that request. onStatusChanged drops the
 * request's entry on each status report before passing it to the base class, which lets the same
 * request be submitted again. The constructor also starts a ShortLinkDelegateThread given this
 * instance, and the package-private get creates that instance on first use.
 */
package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.AbsHttpRequestManager;
import com.tencent.component.filetransfer.base.IPhotoTimeoutMonitor;
import com.tencent.component.filetransfer.base.IProcessorListener.Status;
import com.tencent.component.filetransfer.base.IRequestMsg;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ShortLinkDelegateThread;
import unnamed.ShortLinkRequestTask;

/**
 * 短连接处理器
 */
public class HttpRequestManagerShortLinkImpl extends AbsHttpRequestManager {
    /**
     * the single instance of HttpRequestManagerShortLinkImpl
     */
    private static volatile HttpRequestManagerShortLinkImpl mInstance;
    private static Object lock = new Object();
    public ExecutorService executor2;
    public ConcurrentHashMap pendingTasks;
    /**
     * the running state of this processor
     */
    public boolean running = true;

    private HttpRequestManagerShortLinkImpl() {
        // The pool holds twice as many threads as there are processors, e.g. 4 cores give 8 worker
        // threads; further tasks wait in the executor's queue.
        this.executor2 = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        this.pendingTasks = new ConcurrentHashMap();
        // Started once per instance, and get builds only one instance.
        new ShortLinkDelegateThread(this).start();
    }

    @Override
    public final void clear() {
        super.clear();
        // After clear() pendingTasks is empty but still usable, so later submit, remove or status
        // calls on this instance keep working.
        if (pendingTasks != null) {
            pendingTasks.clear();
            pendingTasks = new ConcurrentHashMap();
        }
    }

    static HttpRequestManagerShortLinkImpl get() {
        // Creation is guarded by lock and checked again inside it, so concurrent first calls still
        // build a single instance.
        if (null == mInstance) {
            synchronized (lock) {
                if (null == mInstance)
                    mInstance = new HttpRequestManagerShortLinkImpl();
            }
        }
        return mInstance;
    }

    @Override
    public final void release() {

    }

    private void submitTask(IRequestMsg requestMsg) {
        ShortLinkRequestTask task = new ShortLinkRequestTask(this, requestMsg);
        // putIfAbsent turns a repeated request into a no-op while its first task is still mapped;
        // a new task object is built either way, but only a mapped one is submitted.
        if (pendingTasks.putIfAbsent(requestMsg, task) == null) {
            executor2.submit(task);
        }
    }

    private void removeTask(IRequestMsg requestMsg) {
        pendingTasks.remove(requestMsg);
    }

    @Override
    public final IPhotoTimeoutMonitor getTimeoutMonitor() {
        // Short-link requests get no timeout monitor and no retries, so callers of
        // getTimeoutMonitor receive null.
        return null;
    }

    @Override
    public final boolean isRetryEnabled() {
        return false;
    }

    @Override
    public final void onStatusChanged(IRequestMsg requestMsg, Status status) {
        switch (status.ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
        }
        // Every status, whichever case it matches, removes the request from pendingTasks before
        // the base class handles it.
        pendingTasks.remove(requestMsg);
        super.onStatusChanged(requestMsg, status);
    }
}
