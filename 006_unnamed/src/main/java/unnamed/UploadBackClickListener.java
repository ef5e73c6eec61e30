/*
 * Click listener that passes the back button press on the upload-photo screen to the activity's
 * handleBack.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneUploadPhotoActivity;

public class UploadBackClickListener implements View.OnClickListener {
	final QZoneUploadPhotoActivity activity;
	
	public UploadBackClickListener(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}
