/*
 * Sends requests to a plugin interface that loads asynchronously and queues them until it arrives.
 * sendAsync numbers each request and remembers its callback, and dispatchRequest moves sending
 * onto the main looper. sendRequest then either transfers the bundle or queues it and starts a
 * load. When loading finishes, PluginLoadedListener either re-sends the queue or has the queued
 * requests answered locally, and AsyncResultCallback matches replies to callbacks by sequence
 * number.
 */
package com.tencent.mobileqq.wlx.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LocationManager {
	private final Context context;
	private static LocationManager instance = null;
	
	public final String senderName = "DingdongIpcSender";
	PluginInterface pluginInterface = null;
	ConcurrentLinkedQueue<PendingRequest> pendingRequests = new ConcurrentLinkedQueue<PendingRequest>();
	ConcurrentHashMap<Long, PendingCallback> pendingCallbacks = new ConcurrentHashMap<Long, PendingCallback>();
	/**
	 * Pre-incremented in sendAsync, so the first request carries 1 and 0 stays free as the
	 * missing-value default.
	 */
	private volatile long requestSeq = 0;
	
	private RemoteResultCallback resultCallback = new AsyncResultCallback(this);
	
	private PluginInterfaceHelper.OnPluginInterfaceLoadedListener pluginLoadedListener = new PluginLoadedListener(this);
	
	/**
	 * The context from the first call is kept, and contexts passed later are ignored.
	 */
	public synchronized static LocationManager getInstance(Context context) {
		if (LocationManager.instance == null) {
			LocationManager.instance = new LocationManager(context);
		}
		return LocationManager.instance;
	}
	
	public LocationManager(Context context) {
		this.context = context;
		loadPluginInterface();
	}

	void dispatchRequest(Bundle bundle, RemoteResultCallback resultCallback) {
        // Calls made on the main thread send at once; other threads post a SendRequestTask, so
        // sendRequest runs on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sendRequest(bundle, resultCallback);
        } else {
            postRequest(bundle, resultCallback);
        }
    }

	/**
     * 启动异步请求发送Task，在主线程中
     *
     */
    private void postRequest(final Bundle bundle, final RemoteResultCallback resultCallback) {
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new SendRequestTask(this, bundle, resultCallback));
    }

	
	/**
     * 发送异步请求, 必须在主线程中
     */
    final void sendRequest(Bundle bundle, RemoteResultCallback resultCallback) {
    	// Until the interface is loaded, requests wait in pendingRequests and each one triggers
    	// another load attempt; loadPluginInterface does nothing once the interface is set.
    	if (pluginInterface != null) {
    		pluginInterface.transferAsync("com.tencent.nfc.buscard.remotecommand.async", bundle, resultCallback);
        } else {
        	PendingRequest request = new PendingRequest(this, bundle, resultCallback);
            pendingRequests.add(request);
            loadPluginInterface();
        }
    }
    
    
    /**
     * 同步请求
     *
     */
    public Bundle transferSync(Bundle bundle) {
        // Unlike sendAsync, this neither queues nor starts a load, and it returns null while the
        // interface is absent.
        if (pluginInterface != null) {
            return pluginInterface.transfer("com.tencent.nfc.buscard.remotecommand", bundle);
        }
        return null;
    }
    
    
	// 加载pluginInterface
	public void loadPluginInterface() {
        if (pluginInterface == null) {
            // async load
            PluginInterfaceHelper.getPluginInterface(context, pluginLoadedListener);
        }
    }
	
	public synchronized void sendAsync(Bundle bundle, LocationCallback callback) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        // The sequence is written into the bundle so the reply can be matched; a null callback
        // still sends the request, but its reply is discarded.
        bundle.putLong("ipc_async_req_seq", ++requestSeq);
        
        if (callback != null) {
        	PendingCallback pendingCallback = new PendingCallback(this, bundle, callback);
            pendingCallbacks.put(requestSeq, pendingCallback);
            
        }
        
        dispatchRequest(bundle, resultCallback);
        
	}
	
	 /**
     * 启动队列中的请求发送Task
     *
     */
    protected void drainPendingQueue() {
    
    	// Called once the interface is set, to re-send the queued requests through the handler
    	// named WlxIpcSender.
    	android.os.Handler handler = MainThreadHandler.getHandler("WlxIpcSender");
    	handler.post(new DrainQueueTask(this));
        
    }


   /**
     * 刷新消息队列中的请求
     *
     */
    protected void flushCallbacks() {
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new FlushCallbacksTask(this));
    }

}
