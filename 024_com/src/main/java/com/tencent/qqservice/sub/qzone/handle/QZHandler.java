package com.tencent.qqservice.sub.qzone.handle;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

/**
 * One QZone command of the qcenter service: builds the request's wup packet and sends it through
 * the send handler (sendRequest, or handleSendData in the handlers that override that), and turns
 * the server's reply into the answer the caller gets (handleRecvData; null drops it).
 */
public abstract class QZHandler {
	public void sendRequest(SendHandler sendHandler, ToServiceMsg msg, BaseActionListener listener) {
		handleSendData(sendHandler, msg, listener);
	}

	public void handleSendData(SendHandler sendHandler, ToServiceMsg msg, BaseActionListener listener) {
	}

	public abstract FromServiceMsg handleRecvData(FromServiceMsg msg);

	/** The key under which a request's answer is kept; the command by default. */
	public String getRequestKey(ToServiceMsg msg) {
		return msg.serviceCmd;
	}

	/** Sends a packet for the account uin under the command; listener hears the reply. */
	protected final void sendWup(SendHandler sendHandler, String serviceCmd, String uin, byte[] wup,
			BaseActionListener listener) {
		ToServiceMsg request = new ToServiceMsg("", uin, serviceCmd);
		request.putWupBuffer(wup);
		request.actionListener = listener;
		sendHandler.onSendResult(request);
	}

	protected final void sendWupRequest(SendHandler sendHandler, String serviceCmd, String uin, byte[] wup,
			BaseActionListener listener) {
		sendWup(sendHandler, serviceCmd, uin, wup, listener);
	}
}
