package com.tencent.sc.activity;

import android.view.View;

/** The password field takes the focus: the account list closes. */
class PasswordFocusListener implements View.OnFocusChangeListener {
	private final AccountManageActivity activity;

	PasswordFocusListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && activity.accountPopup != null)
			activity.accountPopup.dismiss();
	}
}
