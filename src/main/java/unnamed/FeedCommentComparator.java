/*
 * Sorts FeedComment objects ascending by their mCommentTime.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.Comparator;

/** Orders a feed's comments by their time, oldest first. */
public class FeedCommentComparator implements Comparator {
	public FeedCommentComparator(ReadInJoyFeedsManager manager) {
	}

	@Override
	public int compare(Object a, Object b) {
		// An argument that is not a FeedComment makes this cast throw ClassCastException.
		long ta = ((FeedComment) a).mCommentTime;
		long tb = ((FeedComment) b).mCommentTime;
		// Comparing rather than subtracting avoids long overflow: times 5 and 9 give -1, and equal
		// times give 0.
		return ta < tb ? -1 : (ta == tb ? 0 : 1);
	}
}
