/*
 * Hook that fetches a file's server information and reports back through the given callback.
 */
package cooperation.weiyun.sdk.download;

public abstract interface WyDownloader$IFetchListener
{
	public abstract void fetchServerInfo(DownloadFile file, DownloadType type, WyDownloader$DownloadServerInfoCallback cb);
}
