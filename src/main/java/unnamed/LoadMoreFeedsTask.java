package unnamed;

import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

import java.util.List;

/**
 * Loads the page of a list's feeds older than its last one (published at publishTime, with id
 * feedId) from the database; when none are stored the server is asked for them.
 */
public class LoadMoreFeedsTask implements Runnable {
	/** Feeds in a page. */
	static final int PAGE_SIZE = 20;

	final ReadInJoyFeedsManager manager;
	final long uin;
	final long publishTime;
	final long feedId;

	public LoadMoreFeedsTask(ReadInJoyFeedsManager manager, long uin, long publishTime, long feedId) {
		this.manager = manager;
		this.uin = uin;
		this.publishTime = publishTime;
		this.feedId = feedId;
	}

	@Override
	public void run() {
		final List feeds = ReadInJoyFeedsManager.loadFeedsPage(this.manager, this.uin, this.publishTime, this.feedId, PAGE_SIZE);
		ReadInJoyFeedsManager.getHandler(this.manager).post(new Runnable() {
			@Override
			public void run() {
				if (feeds == null || feeds.isEmpty()) {
					manager.requestFeedOperation(uin, feedId);
					return;
				}
				List list = manager.getFeedList(uin);
				list.addAll(feeds);
				ReadInJoyFeedsManager.prepareFeedCache(manager, uin);
				ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, uin, manager.getFeedList(uin), true, 0);
			}
		});
	}
}
