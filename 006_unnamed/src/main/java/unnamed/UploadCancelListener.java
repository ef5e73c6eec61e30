package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class UploadCancelListener implements DialogInterface.OnClickListener {
	final NewPhotoPreview preview;

	public UploadCancelListener(NewPhotoPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancelling also clears processing, as the wheel confirm and failed avatar paths do.
		dialog.cancel();
		preview.processing = false;
	}
}
