/*
 * Callbacks for one send, passed to BaseSubService.sendMessage. onSendResult receives the
 * ToServiceMsg and returns an int.
 */
package com.syteria.service.net.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

public interface SendHandler {
	public void onStart();

	public int onSendResult(ToServiceMsg request);

	public void onComplete();
}
