/*
 * Holds one load request: the processed url, the listener and options fixed at construction, and
 * mutable cache, download and file fields that the constructor leaves unset. Two requests are
 * equal when their urls match and their listeners are the same object; options play no part in
 * equality.
 */
package com.tencent.component.compound.image;

import android.text.TextUtils;

import com.tencent.component.cache.image.ImageCacheService$ImageCacheListener;
import com.tencent.component.network.downloader.Downloader$DownloadListener;
import com.syteria.component.util.AssertUtil;

public class ImageLoader$Request {
    public ImageCacheService$ImageCacheListener cacheListener;
    public String cacheKey;
    public Downloader$DownloadListener downloadListener;
    public String fileName;
    public String filePath;
    public final ImageLoader$ImageLoadListener listener;
    public final ImageLoader$Options options;
    public String originalUrl;
    public String savePath;
    public final String url;

    public ImageLoader$Request(String str, ImageLoader$ImageLoadListener imageLoadListener, ImageLoader$Options options) {
        AssertUtil.assertTrue(!TextUtils.isEmpty(str));
        this.url = str;
        this.listener = imageLoadListener;
        this.options = options;
        // originalUrl starts as the url but may be replaced, so that listeners are told the
        // address the caller asked for even when a local file is loaded instead.
        this.originalUrl = str;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ImageLoader$Request)) {
            return false;
        }
        ImageLoader$Request request = (ImageLoader$Request) obj;
        if (!this.url.equals(request.url) || this.listener != request.listener) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Matches equals: 527 is 17 times 31, and a null listener adds 0.
        int hashCode = ((this.url.hashCode() + 527) * 31) + (this.listener == null ? 0 : this.listener.hashCode());
        return hashCode;
    }
}
