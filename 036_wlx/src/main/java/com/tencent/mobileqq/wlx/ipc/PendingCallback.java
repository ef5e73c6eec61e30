/*
 * Remembers the request bundle and a weakly held callback for one sent request; if the callback
 * object is collected before the reply arrives, the reply is dropped.
 */
package com.tencent.mobileqq.wlx.ipc;

import android.os.Bundle;

import java.lang.ref.WeakReference;

class PendingCallback {

	 final LocationManager sender;
	 
    /**
     * 请求参数
     */
    public final Bundle bundle;
    /**
     * 回调接口
     */
     public final WeakReference<LocationCallback> callbackRef;

    /**
     * 构造PendingCallback
     * 
     * @param sender
     * @param bundle
     * @param callback
     */
    public PendingCallback(LocationManager sender, Bundle bundle, LocationCallback callback) {
        this.sender = sender;
        this.bundle = bundle;
        this.callbackRef = new WeakReference<LocationCallback>(callback);
    }
}
