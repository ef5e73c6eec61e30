package com.tencent.sc.activity;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

/** An answer to a request of the QQ tab redraws its list. */
class ActionResultListener extends BaseActionListener {
	private final TabQQActivity activity;

	ActionResultListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionResult(FromServiceMsg msg) {
		activity.messageHandler.sendEmptyMessage(TabQQActivity.MSG_REFRESH_LIST_REQ);
	}
}
