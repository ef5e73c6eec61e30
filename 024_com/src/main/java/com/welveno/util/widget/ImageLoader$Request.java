/*
 * Holds one image load: the processed URL, the options and the listener, plus the file name, paths
 * and cache or download listeners that the loader fills in as the load goes on. Two requests are
 * equal when they have the same URL and the same listener object, whatever their options. The
 * loader relies on this to find a queued request again.
 */
package com.welveno.util.widget;

import android.text.TextUtils;

import com.tencent.component.cache.image.ImageCacheService$ImageCacheListener;
import com.tencent.component.network.downloader.Downloader$DownloadListener;
import com.syteria.component.util.AssertUtil;

public class ImageLoader$Request {
    public final String url;
    public final ImageLoader$Options options;
    public final ImageLoader$ImageLoadListener listener;
    public String localPath;
    public String fileName;
    public String downloadPath;
    public Downloader$DownloadListener downloadListener;
    public ImageCacheService$ImageCacheListener cacheListener;
    public String originalUrl;

    /**
     * The URL must be non-empty. originalUrl starts as the same value, and the loader's
     * generateRequest then overwrites it with the caller's URL, which may be null.
     */
    public ImageLoader$Request(String url, ImageLoader$ImageLoadListener listener, ImageLoader$Options options) {
        AssertUtil.assertTrue(!TextUtils.isEmpty(url));
        this.url = url;
        this.listener = listener;
        this.options = options;
        this.originalUrl = url;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else {
            if ((o == null) || !(o instanceof ImageLoader$Request)) {
                result = false;
            } else {
                ImageLoader$Request other = (ImageLoader$Request) o;
                // The listener is compared by identity, and hashCode below uses the same two
                // fields, so equal requests always hash alike.
                result = (url.equals(other.url) && (listener == other.listener));
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = (31 * result + url.hashCode());
        result = (31 * result + ((listener == null) ? 0 : listener.hashCode()));
        return result;
    }
}
