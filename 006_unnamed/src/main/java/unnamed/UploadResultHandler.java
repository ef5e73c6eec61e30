/*
 * For message 999969, sets albumCreatePending, passes the message through the activity's
 * albumResultHandler and then starts the upload. Every other message goes to the activity's own
 * handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.activities.QZoneUploadPhotoActivity;

public class UploadResultHandler extends Handler {
	final QZoneUploadPhotoActivity activity;
	
	public UploadResultHandler(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
				case 999969:
					removeMessages(999969);
					activity.albumCreatePending = true;
					activity.albumResultHandler.handleMessage(msg);
					activity.startUpload();
					break;
				default:
					activity.handleMessage(msg);
					break;
			}	
		}
	}
}
