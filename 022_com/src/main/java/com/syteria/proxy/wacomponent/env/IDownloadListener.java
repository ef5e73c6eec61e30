package com.syteria.proxy.wacomponent.env;

/**
 * Download lifecycle events, each keyed by the resource id given at start.
 */
public interface IDownloadListener {
  void onDownloadSucceed(String resId, String filepath, int fileSize, String url);
  void onDownloadProgress(String resId, long totalSize, float progress);
  void onDownloadFailed(String resId, int errorCode, int msgType);
  void onDownloadCanceled(String resId);

}
