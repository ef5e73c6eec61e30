/*
 * Dialog button listener for NewPhotoPreview that starts sending every photo on any button press;
 * the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class UploadConfirmListener implements DialogInterface.OnClickListener {
	final NewPhotoPreview preview;

	public UploadConfirmListener(NewPhotoPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only calls sendAllPhotos. The dialog is not dismissed here.
		this.preview.sendAllPhotos();
	}
}
