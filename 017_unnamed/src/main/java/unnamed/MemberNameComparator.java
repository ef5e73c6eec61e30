/*
 * Orders troop members by their sort keys, ignoring letter case.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

import java.util.Comparator;

public class MemberNameComparator implements Comparator<TroopMemberItem> {
	final TroopMemberListActivity activity;
	private MemberNameComparator(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	public MemberNameComparator(TroopMemberListActivity activity, AccessorMarker marker) {
		this(activity);
	}
	public int compare(TroopMemberItem o1, TroopMemberItem o2)
    {
      // Case is ignored, so "alice" sorts before "Bob"; a null sortKey on o1 throws.
      return o1.sortKey.compareToIgnoreCase(o2.sortKey);
    }
}
