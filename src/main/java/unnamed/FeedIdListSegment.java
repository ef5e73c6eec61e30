package unnamed;

import com.tencent.biz.qqstory.model.DiscoverManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.storyHome.model.FeedListPageLoaderBase$FeedIdListCache;
import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;

import java.util.ArrayList;

/**
 * Takes the next page of the square's share-group ids: a first page starts again from the ids the
 * square knows (DiscoverManager); the cookie (the position where the next page starts) moves on.
 */
public class FeedIdListSegment extends JobSegment<FeedListPageLoaderBase$FeedIdListCache, FeedListPageLoaderBase$FeedIdListCache> {
	static final int PAGE_SIZE = 10;
	private final FeedListPageLoaderBase$FeedIdListCache cache;
	private final StringBuilder cookie;

	public FeedIdListSegment(FeedListPageLoaderBase$FeedIdListCache cache, StringBuilder cookie) {
		this.cache = cache;
		this.cookie = cookie;
	}

	@Override
	protected void runSegment(JobContext jobContext, FeedListPageLoaderBase$FeedIdListCache input) {
		synchronized (cache) {
			if (cache.isFirstPage) {
				cache.allIds.clear();
				cache.allIds.addAll(((DiscoverManager) SuperManager.getManager(22)).getDiscoverIds());
			}
			int start = cookie.length() == 0 ? 0 : Integer.parseInt(cookie.toString());
			int end = Math.min(start + PAGE_SIZE, cache.allIds.size());
			cache.pageIds = new ArrayList(cache.allIds.subList(Math.min(start, end), end));
			cache.isEnd = end >= cache.allIds.size();
			cookie.setLength(0);
			cookie.append(end);
		}
		notifyResult(cache);
	}
}
