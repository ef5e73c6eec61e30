package com.tencent.sc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/**
 * The photo box: with a photo it opens the preview; without, it asks where the photo comes from
 * (sourceOptions: the camera, or the album).
 */
class PhotoClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	PhotoClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasImage) {
			activity.openPhotoPreview();
			return;
		}
		new AlertDialog.Builder(activity).setItems(activity.sourceOptions, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					activity.cameraPath = activity.startCameraCapture();
				} else {
					Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
					pick.setType("image/*");
					activity.startActivityForResult(pick, 605);
				}
			}
		}).show();
	}
}
