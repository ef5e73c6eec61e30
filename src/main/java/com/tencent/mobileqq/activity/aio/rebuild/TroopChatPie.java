package com.tencent.mobileqq.activity.aio.rebuild;

/**
 * The troop chat's part that the topic dialogs act on: the state of the troop's topic as the chat's
 * input bar shows it (TroopTopicMgr.STATE_*) and the topic it belongs to.
 */
public class TroopChatPie {
	public int topicState;
	public String topicId;

	public void updateTopicState(int state, String topicId) {
		this.topicState = state;
		this.topicId = topicId;
	}
}
