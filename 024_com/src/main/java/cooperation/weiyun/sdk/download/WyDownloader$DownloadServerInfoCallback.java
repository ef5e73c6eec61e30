/*
 * Callback reporting whether fetching a file's server download information succeeded.
 */
package cooperation.weiyun.sdk.download;

public abstract interface WyDownloader$DownloadServerInfoCallback
{
  public abstract void onResult(DownloadFile file, boolean success, int errorCode, String errorDetail);
}
