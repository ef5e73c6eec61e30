/*
 * Reports download progress and the final result for a video id.
 */
package com.tencent.biz.pubaccount.readinjoy.capture;

public abstract interface ReadInJoyVideoDownloadManager$VideoDownloadCallback
{
  public abstract void onDownloadProgress(int progress);
  
  /**
   * success tells whether path holds the downloaded file for vid.
   */
  public abstract void onDownloadResult(String vid, String path, boolean success);
}
