package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.Feed;

import java.util.Iterator;
import java.util.List;

/** Saves the feeds of a list that the server says changed (their likes and comments). */
public class UpdateFeedsTask implements Runnable {
	private final ReadInJoyFeedsManager manager;
	private final List feeds;
	private final long uin;

	public UpdateFeedsTask(ReadInJoyFeedsManager manager, List feeds, long uin) {
		this.manager = manager;
		this.feeds = feeds;
		this.uin = uin;
	}

	@Override
	public void run() {
		Iterator iterator = this.feeds.iterator();
		while (iterator.hasNext()) {
			Feed feed = (Feed) iterator.next();
			feed.mListUin = this.uin;
			ReadInJoyFeedsManager.saveFeed(this.manager, feed);
		}
	}
}
