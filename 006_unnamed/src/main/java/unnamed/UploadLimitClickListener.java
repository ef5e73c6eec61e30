/*
 * Upload button listener: with more selected images than the maximum it shows a limit toast.
 * Otherwise, including a count exactly at the maximum, it starts the upload.
 */
package unnamed;

import android.view.View;

import com.syteria.R;
import com.syteria.activities.QZoneUploadPhotoActivity;

public class UploadLimitClickListener implements View.OnClickListener {
	final QZoneUploadPhotoActivity activity;
	
	public UploadLimitClickListener(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.getSelectedImagePaths().size() > activity.getMaxImageCount()) {
			activity.toast(R.string.qz_upload_photo_limited);
		} else {
			activity.startUpload();
		}
	}
}
