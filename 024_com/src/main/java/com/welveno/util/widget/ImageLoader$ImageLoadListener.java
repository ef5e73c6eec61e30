/*
 * Receives ImageLoader's progress, success, failure and cancellation reports for a url; calls
 * arrive on the main thread only when the options set useMainThread.
 */
package com.welveno.util.widget;

import android.graphics.drawable.Drawable;

/**
 * ImageLoadListener接口，用于监听图片加载过程。 默认不在主线程回调。
 */
public interface ImageLoader$ImageLoadListener {
    public void onProgress(String url, float progress, ImageLoader$Options options);

    public void onSuccess(String url, Drawable drawable, ImageLoader$Options options);

    public void onFailed(String url, ImageLoader$Options options);

    public void onCancelled(String url, ImageLoader$Options options);
}
