/*
 * Orders MemberEntry objects by sortKey with String.compareToIgnoreCase; e.g. "li" sorts before
 * "Wang". As a raw Comparator it casts both arguments, so non-MemberEntry values throw
 * ClassCastException. A null sortKey on the first entry throws NullPointerException.
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

import java.util.Comparator;

public class MemberSortComparator implements Comparator {
    final DiscussionMemberActivity activity;

    private MemberSortComparator(DiscussionMemberActivity activity) {
        this.activity = activity;
    }

    public MemberSortComparator(DiscussionMemberActivity activity, SlideAnimationListener ignored) {
        this(activity);
    }

    @Override
    public int compare(Object first, Object second) {
        return compareSortKey((MemberEntry) first, (MemberEntry) second);
    }

    public int compareSortKey(MemberEntry mie0, MemberEntry mie1) {
        return mie0.sortKey.compareToIgnoreCase(mie1.sortKey);
    }
}
