/*
 * Receives load results for a ThumbnailManager and completes the waiting caller's request. Both
 * callbacks hold the pendingRequests monitor and act only if the url was still in loadedRequests.
 * The result goes to the request stored in waitingRequests for that url: bitmap and code 0 on
 * success, code 2 on failure. One thread waiting on pendingRequests is woken when its size is
 * below the downloader's thread count.
 */
package unnamed;

import com.tencent.huanji.thumbnailCache.ThumbnailManager;
import com.tencent.huanji.thumbnailCache.ThumbnailRequest;
import com.tencent.huanji.thumbnailCache.ThumbnailRequestListener;

public class ThumbnailManagerListener implements ThumbnailRequestListener {

    final ThumbnailManager manager;

    public ThumbnailManagerListener(ThumbnailManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(ThumbnailRequest.Request request) {
        synchronized (manager.pendingRequests) {
            // Removing the url from loadedRequests means a second callback for the same url finds
            // nothing and does nothing.
            if (((ThumbnailRequest.Request) manager.loadedRequests.remove(request.getUrl())) != null) {
                ThumbnailRequest.Request callbackRequest = (ThumbnailRequest.Request) manager.waitingRequests.remove(request.getUrl());
                if (callbackRequest != null) {
                    callbackRequest.bitmap = request.bitmap;
                    callbackRequest.finish(0);
                }
                if (manager.pendingRequests.size() < manager.downloader.getThreadCount()) {
                    // notify is legal here only because this block holds the pendingRequests
                    // monitor.
                    manager.pendingRequests.notify();
                }
                long now = System.currentTimeMillis();
                // clearCache runs at most once per 60 seconds: each time it fires, expireTime
                // moves 60000 ms past the current time.
                if (manager.expireTime < now) {
                    manager.clearCache();
                    manager.expireTime = System.currentTimeMillis() + 60000;
                }
            }
        }
    }

    @Override
    public void onFailure(ThumbnailRequest.Request request) {
        synchronized (manager.pendingRequests) {
            if (((ThumbnailRequest.Request) manager.loadedRequests.remove(request.getUrl())) != null) {
                ThumbnailRequest.Request callbackRequest = (ThumbnailRequest.Request) manager.waitingRequests.remove(request.getUrl());
                if (callbackRequest != null) {
                    callbackRequest.finish(2);
                }
                if (manager.pendingRequests.size() < manager.downloader.getThreadCount()) {
                    manager.pendingRequests.notify();
                }
            }
        }
    }
}
