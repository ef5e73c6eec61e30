package com.tencent.sc.lbs;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.util.BusinessActionListener;

/**
 * The address server's reply to SCLbsService.sendAddressRequest goes on to the listener of the
 * request it answers (kept under "listener"); the service then lets go of its helper.
 */
class LbsActionListener extends BusinessActionListener {
	private final SCLbsService service;

	LbsActionListener(SCLbsService service) {
		this.service = service;
	}

	@Override
	public void onActionResult(FromServiceMsg msg) {
		service.clearHelper();
		Object listener = msg.getAttribute("listener");
		if (listener instanceof IBaseActionListener) {
			try {
				((IBaseActionListener) listener).onRecvFromMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
