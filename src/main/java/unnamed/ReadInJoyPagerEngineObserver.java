package unnamed;

import com.tencent.qqreadinjoy.Feeds.FeedsListViewGroup;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.kandian.KanDianListViewGroup;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyNewViewPager;
import com.tencent.qqreadinjoy.struct.Feed;

import java.util.List;

/**
 * The channel pager's link to the engine's friend-feeds events: the feed pages that come in, and a
 * changed feed, go to the friend-feeds page (channel 9999) while the pager holds it.
 */
public class ReadInJoyPagerEngineObserver extends ReadInJoyObserver {
	final ReadInJoyNewViewPager pager;

	public ReadInJoyPagerEngineObserver(ReadInJoyNewViewPager pager) {
		this.pager = pager;
	}

	private FeedsListViewGroup getFeedsGroup() {
		KanDianListViewGroup group = this.pager.getGroup(Integer.valueOf(9999));
		return group instanceof FeedsListViewGroup ? (FeedsListViewGroup) group : null;
	}

	@Override
	public void onLongLongList(long lastSeq, long latestSeq, List list) {
		FeedsListViewGroup group = getFeedsGroup();
		if (group != null) {
			group.handleFeedPage(lastSeq, latestSeq, list);
		}
	}

	@Override
	public void onLongLongListAlt(long lastSeq, long latestSeq, List list) {
		FeedsListViewGroup group = getFeedsGroup();
		if (group != null) {
			group.handleFeedPageUpdate(lastSeq, latestSeq, list);
		}
	}

	@Override
	public void onFeedById(long feedsId, Feed feed) {
		FeedsListViewGroup group = getFeedsGroup();
		if (group != null) {
			group.onFeedDataChanged(feedsId, feed);
		}
	}
}
