/*
 * Click handler that asks the verification code screen to send a code through its static
 * sendVerifyCode helper.
 */
package com.melretra.qq.activity;

import android.view.View;

final class MsgCodeSendListener implements View.OnClickListener {
	private MsgCodeActivity activity;

	MsgCodeSendListener(MsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MsgCodeActivity.sendVerifyCode(this.activity);
	}
}
