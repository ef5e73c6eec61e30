/*
 * Orders troop members by sortKey, ignoring case; compare casts both objects to ATroopMember, so
 * elements of any other type throw ClassCastException.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

import java.util.Comparator;

public class MemberNameComparator implements Comparator
{
	final TroopMemberListActivity activity;
	

	MemberNameComparator(TroopMemberListActivity activity2) {
		activity = activity2;
	}

  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByName((TroopMemberListActivity.ATroopMember)o1, (TroopMemberListActivity.ATroopMember)o2);
  }

  public int compareByName(TroopMemberListActivity.ATroopMember m1, TroopMemberListActivity.ATroopMember m2) {
    // For example, "abc" against "ABD" gives a negative result, so "abc" sorts first.
    return m1.sortKey.compareToIgnoreCase(m2.sortKey);
  }
}
