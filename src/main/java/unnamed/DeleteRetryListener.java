package unnamed;

import com.syteria.protocol.request.BaseActionListener;
import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * Listener of the request that deletes a photo of the album: an answer goes to the preview, which
 * reads its result; a request that failed tells the preview the photo was not deleted (1114116).
 */
public class DeleteRetryListener extends BaseActionListener
{
	final PhotoPreview preview;

	public DeleteRetryListener(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void onActionResult(FromServiceMsg msg)
	{
		if (msg.resultCode == 1000) {
			preview.onActionResult(msg);
		} else {
			preview.uiHandler.sendEmptyMessage(1114116);
		}
	}
}
