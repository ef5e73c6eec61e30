/*
 * Hands out the voice text collected on the manager's queue and empties the queue, so each queued
 * piece appears in only one result.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$81 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$81(LogicDataManager manager) {
		super(manager);
	}

	// Drains all queued voice text into one string
	@Override
	public String getValue() {
		// The lock keeps the emptiness checks and polls atomic against other code that
		// synchronizes on the same queue.
		synchronized (this.manager.mVoiceTextQueue) {
			if (!this.manager.mVoiceTextQueue.isEmpty()) {
				StringBuilder builder = new StringBuilder();
				while (!this.manager.mVoiceTextQueue.isEmpty())
					builder.append((String) this.manager.mVoiceTextQueue.poll());
				return builder.toString();
			}
		}
		// An empty queue gives an empty string.
		return "";
	}
}
