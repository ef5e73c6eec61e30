package com.tencent.sc.activity;

import android.view.MotionEvent;
import android.view.View;

/** A touch on a password filled in for the stored account clears it for typing. */
class PasswordTouchListener implements View.OnTouchListener {
	private final AccountManageActivity activity;

	PasswordTouchListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.passwordFilled) {
			activity.passwordFilled = false;
			activity.passwordInput.setText("");
		}
		return false;
	}
}
