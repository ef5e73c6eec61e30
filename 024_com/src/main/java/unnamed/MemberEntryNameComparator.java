/*
 * Comparator that orders DiscussionMemberEntry objects by sortKey, ignoring case, so "bob" and
 * "Bob" tie and "alice" comes before "Bob".
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

import java.util.Comparator;

public class MemberEntryNameComparator implements Comparator {
	final DiscussionMemberActivity activity;

	public MemberEntryNameComparator(DiscussionMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareEntries((DiscussionMemberEntry) first,
				(DiscussionMemberEntry) second);
	}

	public int compareEntries(DiscussionMemberEntry firstEntry, DiscussionMemberEntry secondEntry) {
		// Both entries must have a non-null sortKey.
		return firstEntry.sortKey.compareToIgnoreCase(secondEntry.sortKey);
    }
}
