package unnamed;

import QQService.RespFaceInfo;

import com.syteria.protocol.request.BaseActionListener;
import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * Listener of a request for the album being previewed: a photo list that comes keeps its time
 * stamp and keys in the card (storeAlbumInfo); then the answer goes to the preview.
 */
public class FirstTimeRetryListener extends BaseActionListener
{
	final PhotoPreview preview;

	public FirstTimeRetryListener(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void onActionResult(FromServiceMsg msg)
	{
		if (msg.resultCode != 1000) {
			return;
		}
		Object result = msg.getAttribute("result");
		if (result instanceof RespFaceInfo) {
			preview.storeAlbumInfo((RespFaceInfo) result);
		}
		preview.onActionResult(msg);
	}
}
