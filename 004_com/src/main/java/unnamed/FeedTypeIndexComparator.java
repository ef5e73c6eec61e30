/*
 * Orders feeds by ascending mTypeIndex.
 */
package unnamed;

import com.tencent.qqreadinjoy.struct.Feed;

import java.util.Comparator;

public final class FeedTypeIndexComparator implements Comparator
{

	public FeedTypeIndexComparator()
	{
	}

	public int compare(Object obj, Object obj1)
	{
		return compareByTypeIndex((Feed)obj, (Feed)obj1);
	}

	public int compareByTypeIndex(Feed feed, Feed feed1)
	{
		// The sign of the difference gives the order: indexes 3 and 5 give -2, so the feed with 3
		// comes first.
		return feed.mTypeIndex - feed1.mTypeIndex;
	}
}
