/*
 * Re-sends the requests that were queued while the plugin interface was missing, taking them off
 * the queue one at a time until it is empty.
 */
package com.tencent.mobileqq.wlx.ipc;

/**
 * 重新分发队列中积压的请求
 */
class DrainQueueTask implements Runnable {

    final LocationManager sender;
    DrainQueueTask(LocationManager sender) {
        this.sender = sender;
    }
    /**
     * 依次取出队列中的请求并重新分发
     * 
     */
    @Override
    public void run() {
        while (!sender.pendingRequests.isEmpty()) {
        	PendingRequest request = sender.pendingRequests.poll();
            if (request != null) {
                sender.dispatchRequest(request.bundle, request.callback);
            }
        }
    }
}
