/*
 * Orders feeds newest first by publish time, for use in sorting feed lists.
 */
package unnamed;

import com.tencent.qqreadinjoy.struct.Feed;

import java.util.Comparator;

public final class FeedPublishTimeComparator implements Comparator
{

	public FeedPublishTimeComparator()
	{
	}

	public int compare(Object obj, Object obj1)
	{
		return compareByPublishTime((Feed)obj, (Feed)obj1);
	}

	public int compareByPublishTime(Feed feed, Feed feed1)
	{
		// feeds with status 2 sort before all others
		Long time1 = Long.valueOf(2 != feed.mStatus ? feed.mPublishTime : 0x7fffffffffffffffL);
		Long time2 = Long.valueOf(2 != feed1.mStatus ? feed1.mPublishTime : 0x7fffffffffffffffL);
		// Negating compareTo reverses the order: times 100 and 200 give -(-1) = 1, so the feed at
		// 200 comes first.
		return -time1.compareTo(time2);
	}
}
