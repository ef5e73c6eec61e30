package com.tencent.sc.activity;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

/** Answers to the main-user helper's requests: a failed one ends the waiting dialog. */
class LoginActionResultListener extends BaseActionListener {
	private final AccountManageActivity activity;

	LoginActionResultListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void onActionResult(FromServiceMsg msg) {
		if (!msg.isSuccess())
			activity.uiHandler.obtainMessage(UiHandler.LOGIN_FAIL, msg).sendToTarget();
	}
}
