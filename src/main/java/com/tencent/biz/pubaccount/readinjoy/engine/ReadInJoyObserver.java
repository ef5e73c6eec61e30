package com.tencent.biz.pubaccount.readinjoy.engine;

import java.util.List;

/**
 * Told of the read-in-joy engine's channel and article events (see
 * ReadInJoyLogicEngineEventDispatcher); each does nothing unless overridden.
 */
public class ReadInJoyObserver {
	/** A page of a channel's stored articles (their ids) was read. */
	public void onArticlesLoaded(int channelId, List<Long> articleIds) {
	}

	/** A request of a channel's newest articles ended; articleIds is the channel's list after it. */
	public void onChannelRefreshed(boolean success, int channelId, List<Long> articleIds) {
	}

	/** A request of a channel's older articles ended; changed tells whether the list grew. */
	public void onChannelArticlesUpdated(boolean changed, int channelId, List<Long> articleIds, boolean fromLocal) {
	}

	/** The user's local channel was changed to channelId, or could not be. */
	public void onLocalChannelChanged(boolean success, int channelId) {
	}
}
