/*
 * Wraps an unbounded LinkedBlockingQueue as a first-in, first-out store of messages, and reports
 * itself running while any message is queued.
 */
package com.syteria.service.net.base.impl;

import com.syteria.service.net.base.ITaskDispatcher;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DefaultTaskDispatcher implements ITaskDispatcher{

	private BlockingQueue queue;
	public DefaultTaskDispatcher(){
		queue = new LinkedBlockingQueue();
	}
	@Override
	public final boolean isRunning() {
		return !queue.isEmpty();
		
	}

	@Override
	public final ToServiceMsg pollMessage() {
		// Throws NoSuchElementException on an empty queue, so check isRunning before polling.
		return (ToServiceMsg) queue.remove();
	}

	@Override
	public final boolean removeMessage(ToServiceMsg msg) {
		// Removes only the first queued message equal to msg and reports whether one was found.
		return queue.remove(msg);
	}

	@Override
	public final boolean enqueue(ToServiceMsg msg) {
		return queue.add(msg);
	}
	@Override
	public final void clearQueue() {
		if(queue!=null)
			queue.clear();
	}

}
