/*
 * Contract for a startable and stoppable helper whose send takes a ToServiceMsg and returns an
 * int.
 */
package com.syteria.service.net.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

public interface BaseServiceHelper {
	public void start();
	public void stop();
	
	int send(ToServiceMsg msg);
}
