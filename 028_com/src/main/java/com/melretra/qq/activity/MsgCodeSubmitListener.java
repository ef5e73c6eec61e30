/*
 * Reads the phone number and code exactly as typed and passes both to phoneLogin, with no trimming
 * or format check here.
 */
package com.melretra.qq.activity;

import android.view.View;

final class MsgCodeSubmitListener implements View.OnClickListener {
	private MsgCodeActivity activity;

	MsgCodeSubmitListener(MsgCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String phoneNum = this.activity.phoneInput.getText().toString();
		String codeNum = this.activity.codeInput.getText().toString();
		MsgCodeActivity.phoneLogin(this.activity, phoneNum, codeNum);
	}
}
