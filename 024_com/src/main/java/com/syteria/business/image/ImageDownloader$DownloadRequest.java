/*
 * Holds one image load: source URL, the cache key it is stored under, listener, caller context,
 * retry budget, progress sizes and ordering fields. It is the unit the downloader queues and
 * tracks. Identity is by URL alone through equals and hashCode, while key and subKey form a
 * separate listener key that the downloader uses to detect duplicate pending work.
 */
package com.syteria.business.image;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageDownloader$DownloadRequest {

    public String url;
    public String cacheKey;

    /**
     * Held weakly, so a queued request does not keep the Context reachable; get() may return null
     * once it has been collected.
     */
    public WeakReference contextRef;
    public HashMap extras = new HashMap();
    public ImageDownloader$DownloadListener listener;

    /**
     * Upper bound checked by shouldRetry; disableRetry lowers it to 1.
     */
    public int maxRetry = 3;
    public int retryCount;

    /**
     * Both sizes are passed to the listener's onProgress and copied into the download reports.
     */
    public int downloadedSize;
    public int originalSize;

    public String key;
    public String subKey;

    public int priority;

    public int sequence;

    public boolean forceReload;

    public boolean cancelled;

    /** The size a local file is decoded to; 0 for its own size. */
    public int width;
    public int height;

    /** Passed on to the file decode as the search strategy's enabled state. */
    public boolean enabled = true;

    public ImageDownloader$DownloadRequest(Context ctx, String url, String key,
            ImageDownloader$DownloadListener listener) {
        this.url = url;
        this.listener = listener;
        this.contextRef = new WeakReference(ctx);
        this.cacheKey = key;

        // TextUtils.isEmpty is true for null as well as an empty string, so a request built
        // without a key is cached under its URL.
        if (TextUtils.isEmpty(key)) {
            this.cacheKey = url;
        }
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getSubKey() {
        return subKey;
    }

    public final void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    public final void putExtra(Object key, Object value) {
        extras.put(key, value);
    }

    public final Object getExtra(Object key) {
        return extras.get(key);
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    private String getUrl() {
        return url;
    }

    private String getCacheKey() {
        return cacheKey;
    }

    private int getPriority() {
        return priority;
    }

    private int getSequence() {
        return sequence;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * Compares before incrementing. With maxRetry 3 the first three calls return true and the
     * fourth returns false, leaving retryCount at 4; after disableRetry only the first call
     * returns true.
     */
    public final boolean shouldRetry() {
        return retryCount++ < maxRetry;
    }

    public final int getMaxRetry() {
        return maxRetry;
    }

    public final void disableRetry() {
        maxRetry = 1;
    }

    public final WeakReference getContextRef() {
        return contextRef;
    }

    public final boolean isForceReload() {
        return forceReload;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Only url is hashed, matching equals, so two requests for the same URL with different keys
     * are equal, and a queue remove() can match either of them.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ImageDownloader$DownloadRequest other = (ImageDownloader$DownloadRequest) obj;
        if (url == null) {
            if (other.url != null) return false;
        } else if (!url.equals(other.url)) return false;
        return true;
    }

}
