/*
 * Runnable that starts the album lookup for the upload screen through the album service. It passes
 * the handler that receives the reply, the stored album's id or null, and the text of the album
 * name view.
 */
package unnamed;

import android.os.Handler;

import com.syteria.activities.QZoneUploadPhotoActivity;
import com.syteria.business.QZoneBusinessService;

public class AlbumInfoRequestTask implements Runnable {
	final QZoneUploadPhotoActivity activity;
	final Handler handler;
	
	public AlbumInfoRequestTask(QZoneUploadPhotoActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		String id;
		if (activity.albumInfo != null) {
			id = activity.albumInfo.getId();
		} else {
			id = null;
		}
		QZoneBusinessService.getInstance().getAlbumService()
				.queryAlbum(handler, id, activity.albumNameView.getText().toString());
	}
}
