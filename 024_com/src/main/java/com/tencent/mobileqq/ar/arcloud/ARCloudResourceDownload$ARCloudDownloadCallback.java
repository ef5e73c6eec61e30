/*
 * Declares the callback that reports whether a resource download succeeded, together with the
 * DownloadInfo it was started with.
 */
package com.tencent.mobileqq.ar.arcloud;

public interface ARCloudResourceDownload$ARCloudDownloadCallback {
    void onDownloadComplete(boolean isSuccess, ARCloudResourceDownload$DownloadInfo downloadInfo);
}
