package com.tencent.sc.activity;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the password field signs in, as the button does. */
class PasswordKeyListener implements View.OnKeyListener {
	private final AccountManageActivity activity;

	PasswordKeyListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			new LoginSubmitClickListener(activity).onClick(v);
			return true;
		}
		return false;
	}
}
