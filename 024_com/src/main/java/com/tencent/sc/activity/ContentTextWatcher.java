package com.tencent.sc.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of the text decides again whether the mood may be submitted. */
class ContentTextWatcher implements TextWatcher {
	private final QZonePublishMoodActivity activity;

	ContentTextWatcher(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.updateSubmitState();
	}
}
