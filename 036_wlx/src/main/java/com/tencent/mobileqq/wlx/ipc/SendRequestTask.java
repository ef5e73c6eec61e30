/*
 * Carries one request onto the main looper, where dispatchRequest posts it, and sends it there
 * through the manager's sendRequest.
 */
package com.tencent.mobileqq.wlx.ipc;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

/**
 * 发送异步请求Task
 */
class SendRequestTask implements Runnable {
	final LocationManager sender;
	final Bundle bundle;
	final RemoteResultCallback callback;

    /**
     * 构造SendRequestTask
     *
     * @param sender
     * @param bundle
     * @param callback
     */
    SendRequestTask(LocationManager sender, Bundle bundle, RemoteResultCallback callback) {
        this.sender = sender;
        this.bundle = bundle;
        this.callback = callback;
    }

    /**
     * 发送异步请求
     *
     */
    @Override
    public void run() {
        // The interface may still be missing when this runs, in which case sendRequest queues the
        // request.
        sender.sendRequest(bundle, callback);
    }
}
