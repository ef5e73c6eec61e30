package com.tencent.sc.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Another account typed: a password filled in for the stored account no longer fits it. */
class AccountTextWatcher implements TextWatcher {
	private final AccountManageActivity activity;

	AccountTextWatcher(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (activity.passwordFilled && !s.toString().equals(activity.currentUin)) {
			activity.passwordFilled = false;
			activity.passwordInput.setText("");
		}
	}
}
