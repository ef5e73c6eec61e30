package com.tencent.sc.activity;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the account field closes the account list; the field handles the touch itself. */
class AccountTouchListener implements View.OnTouchListener {
	private final AccountManageActivity activity;

	AccountTouchListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (activity.accountPopup != null)
			activity.accountPopup.dismiss();
		return false;
	}
}
