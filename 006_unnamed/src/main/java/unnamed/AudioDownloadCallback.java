/*
 * Connects a file download to an AudioFeedBubble. A finished download is played from its local
 * path, but only while the bubble's currentState equals 2. A failed download shows its error
 * message as a toast.
 */
package unnamed;

import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.util.HttpLoadFileTask;

public class AudioDownloadCallback implements HttpLoadFileTask.OnHttpLoadFileCallback
{
	final AudioFeedBubble bubble;

	public AudioDownloadCallback(AudioFeedBubble bubble1)
	{
		bubble = bubble1;
	}

	@Override
	public void onFileDownloaded(String url, String localFilePath)
	{
		if (bubble.currentState == 2)
			bubble.playUrl(localFilePath);
	}

	@Override
	public void onFileDownloadFailed(int errorCode, String url, String errorMessage)
	{
		bubble.showToast(errorMessage);
	}

	@Override
	public void onDownloadStart()
	{

	}
}
