package unnamed;

import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.Feed;

/**
 * The read-in-joy runtime's watch on the feeds the user publishes: a publish that failed, and one
 * sent again, are told to the host by broadcast.
 */
public class ReadInJoyLogicObserver extends ReadInJoyObserver {
	private final ReadInJoyAppInterface appInterface;

	public ReadInJoyLogicObserver(ReadInJoyAppInterface appInterface) {
		this.appInterface = appInterface;
	}

	/** The outcome of publishing a feed. */
	@Override
	public void onFeed(boolean success, Feed feed) {
		if (!success) {
			ReadInJoyAppInterface.accessSendPublishFailBroadcast(this.appInterface);
		}
	}

	/** A failed feed of the user's own list (-1) is being published again. */
	@Override
	public void onFeedById(long id, Feed feed) {
		if (id == -1L) {
			ReadInJoyAppInterface.accessSendRepublishBroadcast(this.appInterface);
		}
	}
}
