package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

/** Removes one feed of a list (of the user uin, or -1 for the friends' feeds) and its comments from the database. */
public class RemoveFeedFromDbTask implements Runnable {
	private final ReadInJoyFeedsManager manager;
	private final long uin;
	private final long feedId;

	public RemoveFeedFromDbTask(ReadInJoyFeedsManager manager, long uin, long feedId) {
		this.manager = manager;
		this.uin = uin;
		this.feedId = feedId;
	}

	@Override
	public void run() {
		String[] args = { String.valueOf(this.uin), String.valueOf(this.feedId) };
		ReadInJoyFeedsManager.getEntityManager(this.manager).remove(Feed.class, "mListUin = ? AND mFeedID = ?", args);
		ReadInJoyFeedsManager.getEntityManager(this.manager).remove(FeedComment.class, "mListUin = ? AND mFeedID = ?", args);
	}
}
