/*
 * Queue contract for ToServiceMsg objects, covering adding, polling, removing and clearing; adds
 * and removals report success as a boolean.
 */
package com.syteria.service.net.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

public interface ITaskDispatcher {
	
	public boolean enqueue(ToServiceMsg msg);
	
	public ToServiceMsg pollMessage();
	
	public void clearQueue();
	
	public boolean removeMessage(ToServiceMsg req);
	
	public boolean isRunning();
	
}
