/*
 * Runs when plugin loading yields no interface: it empties the queue of waiting requests and
 * answers each one with its own request bundle, so callers are not left waiting.
 */
package com.tencent.mobileqq.wlx.ipc;

/**
 * 在主线程中刷新队列请求
 */
class FlushCallbacksTask implements Runnable {
    final LocationManager sender;

    /**
     * 构造FlushCallbacksTask
     * 
     * @param sender
     */
    FlushCallbacksTask(LocationManager sender) {
        this.sender = sender;
    }

    /**
     * 刷新回调
     *
     */
    @Override
    public void run() {
    	PendingRequest[] requests;
        // Holds the manager's monitor, the same lock that sendAsync uses, while copying and
        // clearing the queue, then calls back outside the lock.
        synchronized (sender) {
            if (sender.pendingRequests.isEmpty()) {
                requests = null;
            } else {
                requests = new PendingRequest[sender.pendingRequests.size()];
                sender.pendingRequests.toArray(requests);
                sender.pendingRequests.clear();
            }
        }

        if (requests != null) {
            int size = requests.length;
            for (int i = 0; i < size; i++) {
            	PendingRequest pendingRequest = requests[i];
                // Through AsyncResultCallback, this passes the request bundle as the response, so
                // the LocationCallback receives the same bundle for both arguments.
                pendingRequest.callback.onCallback(pendingRequest.bundle);
            }
        }

    }
}
