package com.tencent.sc.activity;

import com.tencent.qphone.base.util.MsgCodeFilterController;

/** The sign-in screen's answer filter: it holds back no result code. */
class MsgCodeFilterImpl implements MsgCodeFilterController {
	private final AccountManageActivity activity;

	MsgCodeFilterImpl(AccountManageActivity activity) {
		this.activity = activity;
	}
}
