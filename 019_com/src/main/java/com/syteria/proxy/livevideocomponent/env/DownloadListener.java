/*
 * Reports a URL download's progress, cancellation, failure with error and sub codes, or success
 * with the saved path. Each callback is keyed by that URL.
 */
package com.syteria.proxy.livevideocomponent.env;

public abstract interface DownloadListener
{
  public abstract void onDownloadProgress(String url, long totalSize, float progress);

  public abstract void onDownloadCanceled(String url);

  public abstract void onDownloadFailed(String url, int errorCode, int subCode);

  public abstract void onDownloadSucceed(String url, String path, int code, String message);
}
