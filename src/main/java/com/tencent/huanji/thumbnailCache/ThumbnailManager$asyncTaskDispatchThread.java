package com.tencent.huanji.thumbnailCache;

/**
 * The thumbnail manager's dispatcher: takes each pending request in turn, marks it loading and
 * hands it to the downloader; it waits on the pending list while that list is empty.
 */
public class ThumbnailManager$asyncTaskDispatchThread extends Thread {
    final ThumbnailManager manager;

    public ThumbnailManager$asyncTaskDispatchThread(ThumbnailManager manager) {
        super("ThumbnailDispatch");
        this.manager = manager;
    }

    @Override
    public void run() {
        while (true) {
            ThumbnailRequest.Request request;
            synchronized (manager.pendingRequests) {
                request = manager.takeRequest();
                if (request == null) {
                    try {
                        manager.pendingRequests.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                manager.loadedRequests.put(request.getUrl(), request);
            }
            manager.downloader.submitRequest(request);
        }
    }
}
