/*
 * Serves thumbnails from the downloader's cache and queues a fetch when one is missing.
 * getThumbnail returns a cached bitmap if there is one; otherwise it builds a request that carries
 * the manager's own listener and the caller's, and queues it. Requests are keyed by URL, so a
 * second request for a URL already pending only merges its listeners into the queued one.
 * takeRequest removes requests from the front of the queue in insertion order under the
 * pendingRequests lock. enqueueRequest notifies on that same lock, so a thread waiting there can
 * wake when work arrives.
 */
package com.tencent.huanji.thumbnailCache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ThumbnailManagerListener;

public class ThumbnailManager {

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static ThumbnailManager g_instance;
    public ThumbnailDownloader downloader = new ThumbnailDownloader();
    /**
     * The FIFO order of pending requests; pendingRequestMap indexes the same objects by URL, and
     * both are changed together under the pendingRequests lock.
     */
    public ArrayList pendingRequests = new ArrayList();
    public Map pendingRequestMap = new LinkedHashMap();
    public Map loadedRequests = new LinkedHashMap();
    public Map waitingRequests = new LinkedHashMap();
    public ThumbnailRequestListener requestListener = new ThumbnailManagerListener(this);
    public boolean enabled = true;
    public long expireTime;

    public ThumbnailManager() {
        // The dispatch thread is a daemon, so it does not keep the process alive on its own.
        ThumbnailManager$asyncTaskDispatchThread asynchtaskdispatchthread = new ThumbnailManager$asyncTaskDispatchThread(this);
        asynchtaskdispatchthread.setDaemon(true);
        asynchtaskdispatchthread.start();
        // Set to one minute (60000 ms) after construction.
        expireTime = System.currentTimeMillis() + 60000L;
    }

    public static ThumbnailManager getInstance() {
        if (g_instance == null) {
            g_instance = new ThumbnailManager();
        }
        return g_instance;
    }

    public void submitRequest(String s, int i, ThumbnailRequestListener thumbnailrequestlistener) {
        ThumbnailRequest.Request request;
        request = new ThumbnailRequest.Request(s, i);
        // The manager's listener goes in first, so a request whose caller passed a null listener
        // has a count of 1; for example, submitRequest(url, 3, null) yields a request that
        // takeRequest discards.
        request.addListener(requestListener);
        request.addListener(thumbnailrequestlistener);
        enqueueRequest(request);
    }

    public void enqueueRequest(ThumbnailRequest.Request request) {
        if (request != null) {
            synchronized (pendingRequests) {
                // A duplicate URL is absorbed: mergeFrom copies only listeners, so a second
                // request with a different type keeps the first request's type.
                ThumbnailRequest.Request request1 = (ThumbnailRequest.Request) pendingRequestMap.get(request.getUrl());
                if (request1 != null) {
                    request1.mergeFrom(request);
                } else {
                    pendingRequests.add(request);
                    pendingRequestMap.put(request.getUrl(), request);
                    // Notifies only when a new entry is added; merging into an existing request
                    // wakes no waiter.
                    pendingRequests.notify();
                }
            }
        }
    }

    public void addWaitingRequest(ThumbnailRequest.Request request) {
        if (request != null) {
            // A parked request drops the manager's listener and keeps only the caller listeners.
            request.removeListener(requestListener);
            ThumbnailRequest.Request request1 = (ThumbnailRequest.Request) waitingRequests.get(request.getUrl());
            if (request1 != null) {
                request1.mergeFrom(request);
            } else {
                waitingRequests.put(request.getUrl(), request);
            }
        }
    }

    public ThumbnailRequest.Request takeRequest() {
        synchronized (pendingRequests) {
            ThumbnailRequest.Request request;
            // Requests whose only listener is the manager's own are skipped
            do {
                if (pendingRequests.size() == 0) {
                    return null;
                }
                request = (ThumbnailRequest.Request) pendingRequests.get(0);
                // The list entry and the map entry are removed together, so a later enqueue of the
                // same URL starts a fresh request.
                pendingRequests.remove(0);
                pendingRequestMap.remove(request.getUrl());
            } while (1 == request.getListenerCount());
            return request;
        }
    }

    public Bitmap getThumbnail(String url, int type, ThumbnailRequestListener listener) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Out-of-range types become 1, so getThumbnail(url, 42, l) looks up type 1; type 9 is
        // turned away before any cache lookup.
        int requestType = ThumbnailRequest.Request.normalizeType(type);
        if (requestType == 9) {
            return null;
        }
        Bitmap bm = downloader.getCachedBitmap(url, requestType);
        // On a miss the method queues a fetch and returns null, and the result reaches the caller
        // only through the listener.
        if (bm == null) {
            submitRequest(url, requestType, listener);
        }
        return bm;
    }

    public void clearCache() {
        downloader.flushSelectedCaches();
    }
}
