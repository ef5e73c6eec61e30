package com.tencent.sc.activity;

import android.widget.CompoundButton;

/** Unticking "remember" drops a password that the screen filled in from the stored account. */
class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AccountManageActivity activity;

	AutoLoginCheckListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (!checked && activity.passwordFilled) {
			activity.passwordFilled = false;
			activity.passwordInput.setText("");
		}
	}
}
