/*
 * Contract for a sub-service with start, stop and init that sends a ToServiceMsg and reports back
 * through a SendHandler.
 */
package com.syteria.service.net.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

public interface BaseSubService {
	public void start();
	public void stop();
	public void init();
	
	void sendMessage(ToServiceMsg msg, SendHandler handler);
}
