// Stands in for the messaging platform SDK's send handler (the maker's SDK, not part of this
// build): a sub-service gets one with each request it handles and sends the request's packets
// through it; they go to the message service stand-in, which answers each the way the app
// handles a failed request.
package com.tencent.qphone.base;

import com.tencent.qphone.base.kernel.KernelContext;
import com.tencent.qphone.base.remote.ToServiceMsg;

public class SendHandler {
	private final int appId;

	public SendHandler(int appId, Object service) {
		this.appId = appId;
	}

	public void onStart() {
	}

	/** Sends one packet of the request; returns its request id. */
	public int onSendResult(ToServiceMsg msg) {
		if (msg.getAppId() == -1) {
			msg.setAppId(appId);
		}
		return KernelContext.sendSsoMsg(msg);
	}

	public void onComplete() {
	}
}
