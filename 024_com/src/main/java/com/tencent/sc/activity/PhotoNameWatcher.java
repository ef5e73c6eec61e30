package com.tencent.sc.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.sc.app.DraftMgr;

/** Keeps the photo name being typed as the draft, so the upload screen shows it again next time. */
class PhotoNameWatcher implements TextWatcher {
	private final QZoneUploadPhotoActivity activity;

	PhotoNameWatcher(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		DraftMgr.setPhotoNameDraft(activity.getApplicationContext(), s.toString());
	}
}
