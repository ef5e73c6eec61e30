package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.Feed;

import java.util.List;

/**
 * Saves a feed of a list, with the copy of its comments taken when it was queued (the list in the
 * cache may change meanwhile).
 */
public class SaveFeedTask implements Runnable {
	private final ReadInJoyFeedsManager manager;
	private final Feed feed;
	private final long uin;
	private final List comments;

	public SaveFeedTask(ReadInJoyFeedsManager manager, Feed feed, long uin, List comments) {
		this.manager = manager;
		this.feed = feed;
		this.uin = uin;
		this.comments = comments;
	}

	@Override
	public void run() {
		List cached = this.feed.mCommentList;
		this.feed.mListUin = this.uin;
		this.feed.mCommentList = this.comments;
		ReadInJoyFeedsManager.saveFeed(this.manager, this.feed);
		this.feed.mCommentList = cached;
	}
}
