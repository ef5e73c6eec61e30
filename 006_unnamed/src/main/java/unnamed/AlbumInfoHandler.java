/*
 * Processes replies to the album query on QZoneUploadPhotoActivity, writing results straight into
 * its fields: message 999969 marks the query as returned, stores any album carried by a successful
 * result and refreshes the shown album name. Every other message goes to the activity's own
 * handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.activities.QZoneUploadPhotoActivity;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.result.QZoneResult;

public class AlbumInfoHandler extends Handler {
	final QZoneUploadPhotoActivity activity;
	
	public AlbumInfoHandler(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
				case 999969:
					removeMessages(999969);
					activity.queryAlbumReturned = true;
					// Set to true on every 999969 reply. Only a successful result with return code
					// -11529 clears it again, and only when no type-1 album is stored at that
					// point.
					activity.albumValid = true;
					if (msg.obj != null && (msg.obj instanceof QZoneResult)) {
						QZoneResult result = QZoneResult.unpack(msg);
						if (result != null && result.getSucceed()) {
							BusinessAlbumInfo albumInfo = (BusinessAlbumInfo) result.getData();
							if (albumInfo != null) {
								activity.albumInfo = albumInfo;
								activity.updateAlbumName();
							}
							if (result.getReturnCode() == -11529) {
								if (activity.albumInfo != null && activity.albumInfo.getType() == 1) {
									activity.albumInfo = null;
									activity.updateAlbumName();
								} else {
									activity.albumValid = false;
								}
							}
						}
					}
					break;
				default:
					activity.handleMessage(msg);
					break;
			}
		}
	}
}
