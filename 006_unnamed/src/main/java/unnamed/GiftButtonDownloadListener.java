/*
 * Reacts to a gift audio download. On success the saved file path becomes the button's audio
 * source; on failure the error text is toasted.
 */
package unnamed;

import com.syteria.ui.gift.GiftButtonView;
import com.syteria.ui.gift.HttpLoadFileTask$OnHttpDownLoadFileListener;

public class GiftButtonDownloadListener implements HttpLoadFileTask$OnHttpDownLoadFileListener {

	final GiftButtonView view;
	
	public GiftButtonDownloadListener(GiftButtonView view){
		this.view = view;
	}
	
	@Override
	public void onDownloadStart()
	{
	}

	@Override
	public void onDownloadSuccess(String url, String path)
	{
		view.audioController.setAudioPath(path);
		// postInvalidate queues a redraw and may be called from any thread.
		view.postInvalidate();
	}

	@Override
	public void onDownloadFailed(int network, String errorCode, String errorMsg)
	{
		view.toast.setText(errorMsg);
		// Duration 0 is Toast.LENGTH_SHORT.
		view.toast.setDuration(0);
		view.toast.show();
	}

}
