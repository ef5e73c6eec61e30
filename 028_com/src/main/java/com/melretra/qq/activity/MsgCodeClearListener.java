/*
 * Clears the phone number field on the verification code screen when the view is clicked.
 */
package com.melretra.qq.activity;

import android.view.View;

final class MsgCodeClearListener implements View.OnClickListener {
	private MsgCodeActivity activity;

	MsgCodeClearListener(MsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.phoneInput.setText("");
	}
}
