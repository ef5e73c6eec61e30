package com.syteria.activities;

import android.app.Activity;
import android.view.View;

/**
 * The photo view's send button: the viewed photo is accepted and goes back to the photo-pick task.
 */
public class ConfirmClickListener implements View.OnClickListener {
	final QZonePhotoViewActivity activity;

	public ConfirmClickListener(QZonePhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}
