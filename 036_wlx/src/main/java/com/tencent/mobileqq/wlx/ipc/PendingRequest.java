/*
 * Holds one request that could not be sent yet, together with the result callback to use once it
 * is sent or flushed.
 */
package com.tencent.mobileqq.wlx.ipc;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

class PendingRequest {
	final LocationManager sender;
    /**
     * 请求参数
     */
    public final Bundle bundle;
    /**
     * 回调接口
     */
    public final RemoteResultCallback callback;

    /**
     * 构造PendingRequest
     * 
     * @param sender
     * @param bundle
     * @param callback
     */
    PendingRequest(LocationManager sender, Bundle bundle, RemoteResultCallback callback) {
        this.sender = sender;
        this.bundle = bundle;
        this.callback = callback;
    }
}
