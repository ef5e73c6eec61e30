/*
 * Enables the activity's get-code button only while the watched text has at least 11 characters,
 * checking again on each change; only onTextChanged does anything.
 */
package com.melretra.qq.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PhoneNumberWatcher implements TextWatcher {
	private MsgCodeActivity activity;

	PhoneNumberWatcher(MsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
		String phoneNumber = s.toString();
		// Empty text disables the button, as does any input shorter than 11 characters.
		if (!TextUtils.isEmpty(phoneNumber)) {
			// For example, 10 characters disable the button, and 11 or more enable it, with no
			// upper limit.
			if (phoneNumber.length() >= 11) {
				// setEnabled(true) is called only when the button is currently disabled.
				if (!activity.getCodeButton.isEnabled()) {
					this.activity.getCodeButton.setEnabled(true);
				}
			} else {
				this.activity.getCodeButton.setEnabled(false);
			}
		} else {
			this.activity.getCodeButton.setEnabled(false);
		}
	}
}
