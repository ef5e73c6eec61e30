package com.tencent.sc.activity;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * A photo handed in by another screen (IMAGE_URI): after the page has come up, it is made ready
 * and shown in the preview.
 */
class LoadImageTask extends AsyncTask<Bundle, Void, Bundle> {
	private final QZonePublishMoodActivity activity;

	LoadImageTask(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bundle doInBackground(Bundle... extras) {
		return extras[0];
	}

	@Override
	protected void onPostExecute(Bundle extras) {
		if (extras != null && !activity.isFinishing()) {
			activity.handleImageUri(extras);
		}
	}
}
