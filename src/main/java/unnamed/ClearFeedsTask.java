package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

/** Removes a feeds list (of the user uin, or -1 for the friends' feeds) and its comments from the database. */
public class ClearFeedsTask implements Runnable {
	private final ReadInJoyFeedsManager manager;
	private final long uin;

	public ClearFeedsTask(ReadInJoyFeedsManager manager, long uin) {
		this.manager = manager;
		this.uin = uin;
	}

	@Override
	public void run() {
		String[] args = { String.valueOf(this.uin) };
		ReadInJoyFeedsManager.getEntityManager(this.manager).remove(Feed.class, "mListUin = ?", args);
		ReadInJoyFeedsManager.getEntityManager(this.manager).remove(FeedComment.class, "mListUin = ?", args);
	}
}
