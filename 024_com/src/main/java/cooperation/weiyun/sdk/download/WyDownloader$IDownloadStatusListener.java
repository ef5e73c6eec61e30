/*
 * Listener told when a job's status changes and when a job receives its string id.
 */
package cooperation.weiyun.sdk.download;

public abstract interface WyDownloader$IDownloadStatusListener
{
	public abstract void onStatusChanged(String uin, long jobId, DownloadJobContext$StatusInfo status, boolean forceUpdate);

	public abstract void onJobIdAssigned(String jobId);
}
