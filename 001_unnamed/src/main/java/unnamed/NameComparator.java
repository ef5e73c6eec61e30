/*
 * MemberSectionAdapter.groupMembers passes this comparator to Collections.sort for every section
 * except the top one; the stored activity is never read by the comparison.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;

import java.util.Comparator;

/**
 * Orders members by displayNamePyAll, ignoring case.
 */
public class NameComparator
  implements Comparator
{
  final TroopMemberListActivity activity;
  
  NameComparator(TroopMemberListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public int compare(Object lhs, Object rhs)
  {
    return compareMembers((TroopMemberListActivity$ATroopMember)lhs, (TroopMemberListActivity$ATroopMember)rhs);
  }
  
  public int compareMembers(TroopMemberListActivity$ATroopMember lhs, TroopMemberListActivity$ATroopMember rhs)
  {
    // The sign follows case-folded character order; for example "chen" against "Li" is negative,
    // so "chen" comes first.
    return lhs.displayNamePyAll.compareToIgnoreCase(rhs.displayNamePyAll);
  }
}
