/*
 * Listener for a download's progress and its final outcome, with path, success flag, message and
 * error code.
 */
package cooperation.weiyun.sdk.download;

public abstract interface WyDownloader$IDownloadListener
{
	public abstract void onProgress(String jobId, long size, float progress);

	public abstract void onFinished(String tag, String path, boolean succ, String msg, int errCode);
}
