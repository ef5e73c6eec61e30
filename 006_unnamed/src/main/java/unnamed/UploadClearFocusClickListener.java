/*
 * On click, clears focus from the upload screen's content editor, then asks the activity to open
 * its album list.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneUploadPhotoActivity;

public class UploadClearFocusClickListener implements View.OnClickListener {
	final QZoneUploadPhotoActivity activity;
	
	public UploadClearFocusClickListener(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.contentEdit.clearFocus();
		activity.openAlbumList();
	}
}
