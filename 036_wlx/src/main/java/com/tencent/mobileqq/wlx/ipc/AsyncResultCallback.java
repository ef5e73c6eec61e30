/*
 * Routes each asynchronous reply from the plugin back to the caller that sent the request,
 * matching the two by the sequence number stored in both bundles.
 */
package com.tencent.mobileqq.wlx.ipc;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

class AsyncResultCallback extends RemoteResultCallback{

     final LocationManager sender;

    /**
     * 构造AsyncResultCallback
     * 
     * @param sender
     * 
     */
    AsyncResultCallback(LocationManager sender) {
        this.sender = sender;
    }

    /**
     * 回调
     *
     * @param bundle
     */
    @Override
    public void onCallback(Bundle bundle) {

        // A reply without the sequence yields 0, which matches nothing because sendAsync starts
        // numbering at 1. The remove call makes each stored callback fire at most once.
        long seq = bundle.getLong("ipc_async_req_seq", 0);

        PendingCallback pendingCallback = sender.pendingCallbacks
           .remove(seq); //从队列中移除当前请求
         
        if (pendingCallback != null) {
        	LocationCallback callback = pendingCallback.callbackRef.get();
            if(callback != null) { //判断是否有指定的回调接口实现类
	        	callback.onResponse(pendingCallback.bundle, bundle);
            }

        }
    }
}
