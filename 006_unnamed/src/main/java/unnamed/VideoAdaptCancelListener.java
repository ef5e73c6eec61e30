/*
 * Finishes the video adapt activity when its dialog is cancelled, for example with the back key.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.QzoneAdaptVideoActivity;

public class VideoAdaptCancelListener implements DialogInterface.OnCancelListener {
	final QzoneAdaptVideoActivity activity;
	
	public VideoAdaptCancelListener(QzoneAdaptVideoActivity activity) {
		this.activity = activity;
	}
	
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
