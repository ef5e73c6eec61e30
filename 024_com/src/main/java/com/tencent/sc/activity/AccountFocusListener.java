package com.tencent.sc.activity;

import android.view.View;

/** The account field takes the focus: the account list closes. */
class AccountFocusListener implements View.OnFocusChangeListener {
	private final AccountManageActivity activity;

	AccountFocusListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && activity.accountPopup != null)
			activity.accountPopup.dismiss();
	}
}
