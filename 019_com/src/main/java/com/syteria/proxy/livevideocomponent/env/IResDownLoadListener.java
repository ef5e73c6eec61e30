package com.syteria.proxy.livevideocomponent.env;

/**
 * Completion callback for downloadResourceFromID; retCode tells success from failure and path is
 * the local file.
 */
public abstract interface IResDownLoadListener
{
  public abstract void onResoureLoad(int retCode, String resId, String path, String message);

  /** How far a download has come, 0 to 1 of totalSize; listeners that show no progress leave it. */
  default void onResourceDownloadProgress(String resId, long totalSize, float progress)
  {
  }
}
