package com.tencent.sc.activity;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.FilterActionListener;

/** The answer to the sign-in request goes to the screen's handler. */
class AccountFilterListener extends FilterActionListener {
	private final AccountManageActivity activity;

	AccountFilterListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void onActionResult(FromServiceMsg msg) {
		activity.uiHandler.obtainMessage(msg.isSuccess() ? UiHandler.LOGIN_OK : UiHandler.LOGIN_FAIL, msg)
				.sendToTarget();
	}
}
