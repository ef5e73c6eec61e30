/*
 * Orders troop members by their altSortKey strings, ignoring case; compare casts both arguments to
 * ATroopMember and hands them to compareByDisplayName. The public two-argument constructor ignores
 * its listener argument and delegates to the private one.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

import java.util.Comparator;

public class MemberDisplayNameComparator implements Comparator
{
	
	final TroopMemberListActivity activity;

	private MemberDisplayNameComparator(TroopMemberListActivity activity2) {
		activity = activity2;
	}

  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByDisplayName((TroopMemberListActivity.ATroopMember)o1, (TroopMemberListActivity.ATroopMember)o2);
  }
  public int compareByDisplayName(TroopMemberListActivity.ATroopMember m1, TroopMemberListActivity.ATroopMember m2) {
    // A null altSortKey on m1 throws NullPointerException; on m2 it throws from
    // compareToIgnoreCase.
    return m1.altSortKey.compareToIgnoreCase(m2.altSortKey);
  }
  
  public MemberDisplayNameComparator(TroopMemberListActivity activity2, TroopModeTwoClickListener troopModeTwoClickListener) {
	this(activity2);
}
}
