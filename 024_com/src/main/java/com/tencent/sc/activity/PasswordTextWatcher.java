package com.tencent.sc.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the typed password in inputText. */
class PasswordTextWatcher implements TextWatcher {
	private final AccountManageActivity activity;

	PasswordTextWatcher(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.inputText = s.toString();
	}
}
