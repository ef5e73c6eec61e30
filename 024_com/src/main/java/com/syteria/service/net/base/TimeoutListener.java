/*
 * Single-method callback, registered through ITimeoutMonitor.setListener, that receives a
 * ToServiceMsg.
 */
package com.syteria.service.net.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

public interface TimeoutListener {
	public void onTimeout(ToServiceMsg res);
}
