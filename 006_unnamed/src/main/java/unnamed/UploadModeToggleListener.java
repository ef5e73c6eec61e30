/*
 * Toggles the upload quality: a quality of 4 becomes 2, and any other value, including 2, becomes
 * 4.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneUploadPhotoActivity;

public class UploadModeToggleListener implements View.OnClickListener {
	final QZoneUploadPhotoActivity activity;
	
	public UploadModeToggleListener(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int quality = (activity.quality == 4) ? 2 : 4;
		activity.setQuality(quality);
	}
}
