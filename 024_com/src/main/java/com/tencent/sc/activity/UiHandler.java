package com.tencent.sc.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.sc.R;

/** The sign-in screen's handler: a signed-in account ends the screen, a refusal is shown. */
class UiHandler extends Handler {
	static final int LOGIN_OK = 1;
	static final int LOGIN_FAIL = 2;
	private final AccountManageActivity activity;

	UiHandler(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		FromServiceMsg res = (FromServiceMsg) msg.obj;
		switch (msg.what) {
		case LOGIN_OK:
			Object account = res.getAttribute(res.serviceCmd);
			if (account instanceof SimpleAccount)
				activity.loginAccount = (SimpleAccount) account;
			activity.dismissProgressDialog();
			activity.finishWithSuccess();
			break;
		case LOGIN_FAIL:
			activity.dismissProgressDialog();
			String reason = res.getBusinessFailMsg();
			activity.showToast(TextUtils.isEmpty(reason) ? activity.getString(R.string.auth_failure) : reason);
			break;
		}
	}
}
