package com.tencent.component.filetransfer.base;

import com.syteria.business.ServerListProvider;
import com.syteria.business.ServerListProvider$SrvAddrType;
import com.syteria.http.base.impl.DNSCache;
import com.tencent.component.filetransfer.PhotoHttpRequest;
import com.tencent.utils.T;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.StatusDispatchTask;

public abstract class AbsHttpRequestManager implements IHttpRequestManager, IProcessorListener {

      /**
       * Joined to SERVER_PREFIX to form BACKUP_SERVER, the fallback upload address.
       */
      private static final String POSTFIX = "upload/qzone/jce";

    private static String SERVER_PREFIX = "http://filestore.example:8080/";

    private static String BACKUP_SERVER = SERVER_PREFIX + POSTFIX;

    /**
     * Static and shared by every manager instance; rewritten by the constructor and by upload
     * failures.
     */
    public static String FILE_UPLOAD_SERVER_URL = BACKUP_SERVER;

    /**
     * Never set to true in the code shown, so the failover branches below always run.
     */
    private boolean useBackup = false;
    public BlockingQueue requestQueue = new LinkedBlockingQueue();
    protected ConcurrentHashMap retryCounts = new ConcurrentHashMap();
    public ConcurrentHashMap requestHandlers = new ConcurrentHashMap();
    protected ExecutorService executor;
    public IHttpRequest httpRequest;
    public final String logTag = this.getClass().getSimpleName();

    public AbsHttpRequestManager() {
        // One worker per available processor; status callbacks are handed to this pool rather than
        // run on the caller's thread.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 1);
        httpRequest = PhotoHttpRequest.getInstance();
        try {
            String addr = ServerListProvider.get().getUploadServerAddr();
            // A null address keeps the current static URL; lookup exceptions are ignored.
            if (addr != null && addr != null) {
                FILE_UPLOAD_SERVER_URL = addr;
                T.d("ServerUpload", "addr=" + FILE_UPLOAD_SERVER_URL);
            } else {
                T.d("ServerUpload", "addr is null");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void clear() {
        if (requestQueue != null) {
            requestQueue.clear();
            requestQueue = null;
        }
        if (requestHandlers != null) {
            requestHandlers.clear();
            requestHandlers = null;
        }
        if (retryCounts != null) {
            retryCounts.clear();
            retryCounts = null;
        }
    }

    @Override
    public final boolean addRequest(IRequestMsg requestMsg) {
        if (requestMsg == null) {
            throw new IllegalArgumentException("requestMsg is null");
        }

        T.i(logTag, "add to requestQueue");

        if (retryCounts == null) {
            retryCounts = new ConcurrentHashMap();
        }
        if (requestHandlers == null) {
            requestHandlers = new ConcurrentHashMap();
        }
        Integer value = (Integer) retryCounts.get(requestMsg);
        int retryTime = value == null ? 0 : value.intValue();
        if (retryTime >= IHttpRequestManager.MAX_RETRY) {
            T.i(logTag, "over max retry");
            return false;
        }
        // Both the check and the insert happen under the queue lock so two callers cannot queue
        // the same message; notifyAll wakes threads waiting on it.
        synchronized (getRequestQueue()) {
            if (!requestQueue.contains(requestMsg)) {
                requestQueue.add(requestMsg);
                // The caller's listener is stored and this manager is installed in its place, so
                // every status change passes through onStatusChanged before reaching the original
                // listener.
                if (requestMsg != null && !requestHandlers.containsKey(requestMsg)) {
                    if (requestMsg.getListener() != null) {
                        requestHandlers.put(requestMsg, requestMsg.getListener());
                        requestMsg.setListener(this);
                    }
                }

                requestQueue.notifyAll();
                T.i(logTag, System.currentTimeMillis() + "add-----mRequestQueue.notifyAll()");
            }
            return true;
        }
    }

    @Override
    public final boolean removeRequest(IRequestMsg requestMsg) {
        if (requestMsg == null) {
            return true;
        }
        return requestQueue.remove(requestMsg);
    }

    @Override
    public boolean clearRequests() {
        requestQueue.clear();
        return true;
    }

    private void onTimeout(IRequestMsg requestMsg) {
        if (requestMsg != null && !requestHandlers.containsKey(requestMsg)) {
            if (requestMsg.getListener() != null) {
                requestHandlers.put(requestMsg, requestMsg.getListener());
                requestMsg.setListener(this);
            }
        }
    }

    /**
     * Lazily recreates the queue after clear() has nulled it.
     */
    private BlockingQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new LinkedBlockingQueue();
        }
        return requestQueue;
    }

    public final void dumpQueue() {
        if (requestQueue != null && !requestQueue.isEmpty()) {
            Iterator it = requestQueue.iterator();

            try {
                IRequestMsg item = null;
                while (it.hasNext()) {
                    item = (IRequestMsg) it.next();

                    T.d("TaskQuque", "url=" + item.getUploadId());
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onStatusChanged(final IRequestMsg requestMsg, IProcessorListener$Status status) {

        switch (status) {
        case STATUS_UPLOADING:

            T.i(logTag, "STATUS_UPLOADING:" + requestMsg);
            break;
        case STATUS_UPLOAD_OK:

            T.d("upload", "STATUS_UPLOAD_OK:" + requestMsg);


            break;
        case STATUS_UPLOAD_FAILD:

            T.i(logTag, "STATUS_FAIL:" + requestMsg);

            // mark the current server as failed and switch to another upload address
            try {

                ServerListProvider.get().reportServerStatus(ServerListProvider$SrvAddrType.COMMON_UP_SRV, FILE_UPLOAD_SERVER_URL, false);
                DNSCache.getInstance().setExcludedServer(requestMsg.getFilePath());
             
                String addr = ServerListProvider.get().getUploadServerAddr();
                // An empty address keeps the old URL, but a null one falls back to BACKUP_SERVER.
                if (useBackup == false && (addr != null && addr != null)) {
                    if (addr != null && addr.length() > 0)
                    {
                        FILE_UPLOAD_SERVER_URL = addr;
                        T.d("PicProcyServer", "addr=" + FILE_UPLOAD_SERVER_URL);
                    }
                } else if (useBackup == false && addr == null) {
                    FILE_UPLOAD_SERVER_URL = BACKUP_SERVER;
                }
            } catch (Exception e) {
            }

            T.d("upload", "STATUS_UPLOAD_FAILD" + requestMsg);
            break;
        case STATUS_UPLOAD_TIMEOUT:

            T.d("upload", "STATUS_UPLOAD_TIMEOUT" + requestMsg);



            break;
        default:
            break;
        }

        executor.submit(new StatusDispatchTask(this, status, requestMsg));
    }

    private void sendStatus(IRequestMsg requestMsg, IProcessorListener$Status status) {
        executor.submit(new StatusDispatchTask(this, status, requestMsg));
    }

    private void incrementRetry(IRequestMsg requestMsg) {

        synchronized (retryCounts) {

            int retryTime = 0;
            if (retryCounts.containsKey(requestMsg)) {
                retryTime = (Integer) retryCounts.get(requestMsg);
                retryCounts.put(requestMsg, retryTime + 1);
            } else {
                retryCounts.put(requestMsg, 0);
            }
        }
    }

    private void clearRetryCounts() {
        if (retryCounts == null) {
            return;
        }

        synchronized (retryCounts) {
            if (retryCounts != null) retryCounts.clear();
        }
    }

    private void removeRetryCount(IRequestMsg requestMsg) {
        if (requestMsg == null) {
            throw new IllegalArgumentException("requestMsg is null");
        }
        if (retryCounts == null) {
            return;
        }

        synchronized (retryCounts) {
            if (retryCounts != null) retryCounts.remove(requestMsg);
        }
    }

    private static void resetFailMap() {

    }

    public abstract boolean isRetryEnabled();

    public abstract IPhotoTimeoutMonitor getTimeoutMonitor();
}
