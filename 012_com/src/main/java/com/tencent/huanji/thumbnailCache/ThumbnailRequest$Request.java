/*
 * Represents one thumbnail fetch for a URL, with its normalized type, status, progress, result
 * bitmap and a list of weakly held listeners. addListener skips duplicates and first purges
 * entries whose listener has been garbage collected. complete records the status, notifies
 * listeners for the loaded and failed codes, and then clears them, so each listener hears about a
 * completion at most once. Equality and hashing use only the URL, which matches how the manager
 * merges requests by URL.
 */
package com.tencent.huanji.thumbnailCache;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ThumbnailRequest$Request {
    public String url;
    public int retryCount;
    /**
     * Receives the WeakReferences of collected listeners, and addListener drains it to prune the
     * list.
     */
    protected ReferenceQueue referenceQueue;
    public int requestType;
    /**
     * Holds WeakReference entries, so a request never keeps a listener alive by itself.
     */
    protected ArrayList listeners;
    public Bitmap bitmap;
    public long createTime;
    public int progress;
    public int status;

    public ThumbnailRequest$Request(String url, int requestType) {
        // Starts at -1, which is one of the values setStatus stores unchanged.
        this.status = -1;
        this.url = url;
        this.requestType = normalizeType(requestType);
        this.referenceQueue = new ReferenceQueue();
        this.listeners = new ArrayList();
        this.createTime = System.currentTimeMillis();
        this.progress = 0;
        this.retryCount = 0;
        this.bitmap = null;
    }

    public void addListener(ThumbnailRequestListener listener) {
        if (listener != null) {
            // Drop references whose listeners were already collected
            while (true) {
                Reference poll = this.referenceQueue.poll();
                if (poll == null) {
                    break;
                }
                // poll hands back the same reference object that sits in the list, so removing it
                // by identity works.
                this.listeners.remove(poll);
            }
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                // Identity comparison, so adding the same listener twice leaves the count
                // unchanged.
                if (((ThumbnailRequestListener) ((WeakReference) it.next()).get()) == listener) {
                    return;
                }
            }
            this.listeners.add(new WeakReference(listener, this.referenceQueue));
        }
    }

    public void removeListener(ThumbnailRequestListener listener) {
        if (listener != null) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                WeakReference weakReference = (WeakReference) it.next();
                if (((ThumbnailRequestListener) weakReference.get()) == listener) {
                    // The method returns right after removing, so only the first match goes and
                    // the iterator is not advanced again.
                    this.listeners.remove(weakReference);
                    return;
                }
            }
        }
    }

    /**
     * Copies only the other request's listeners, not its type, status or bitmap; collected
     * listeners come back as null and addListener ignores them. Returns false only for a null
     * argument.
     */
    public boolean mergeFrom(ThumbnailRequest$Request request) {
        if (request != null) {
            Iterator it = request.getListeners().iterator();
            while (it.hasNext()) {
                addListener((ThumbnailRequestListener) ((WeakReference) it.next()).get());
            }
            return true;
        }
        return false;
    }

    /**
     * Counts references, including any whose listener was collected but not yet purged.
     */
    public int listenerCount() {
        return this.listeners.size();
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Entries whose listener has been collected are skipped.
     */
    public void notifyLoaded() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ThumbnailRequestListener listener = (ThumbnailRequestListener) ((WeakReference) it.next()).get();
            if (listener != null) {
                listener.onThumbnailLoaded(this);
            }
        }
    }

    public void notifyFailed() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ThumbnailRequestListener listener = (ThumbnailRequestListener) ((WeakReference) it.next()).get();
            if (listener != null) {
                listener.onThumbnailFailed(this);
            }
        }
    }

    /**
     * Values -1 through 3 are stored as given, and any other value is stored as 2; for example,
     * setStatus(7) leaves status 2.
     */
    public void setStatus(int i) {
        switch (i) {
            default:
                this.status = 2;
                return;

            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
        }
        this.status = i;
    }

    /**
     * Code 0 notifies loaded, code 2 notifies failed, and -1, 1 and 3 notify no one. complete(7)
     * stores status 2 but, because the switch uses the raw 7, notifies no one. In every case the
     * listeners are cleared afterwards.
     */
    public void complete(int i) {
        setStatus(i);
        switch (i) {
            default:
                break;

            case 0:
                notifyLoaded();
                break;

            case 2:
                notifyFailed();
                break;
        }
        clearListeners();
    }

    /**
     * Types 2 through 10 pass through unchanged, and everything else, including 0 and negative
     * values, becomes 1.
     */
    public static int normalizeType(int i) {
        switch (i) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;

            default:
                i = 1;
            break;
        }
        return i;
    }

    /**
     * Returns the live list, so changes made by a caller affect this request.
     */
    public ArrayList getListeners() {
        return this.listeners;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ThumbnailRequest$Request request = (ThumbnailRequest$Request) obj;
        return this.url.equals(request.url);
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    public String getUrl() {
        return this.url;
    }

    public int getRequestType() {
        return this.requestType;
    }
}
