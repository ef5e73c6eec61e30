/*
 * Receives the outcome of a VideoImageWorker load: success once the overlay is set on the filter,
 * failure otherwise.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.utils;

public interface VideoImageWorker$ImageLoadedCallback {
    void onImageLoaded();

    void onImageLoadFailed();
}
