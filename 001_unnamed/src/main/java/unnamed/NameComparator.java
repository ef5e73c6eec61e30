/*
 * Orders members by displayNamePyAll with a case-insensitive comparison; MemberSectionAdapter uses
 * it to sort every section except the top one. For example, "Li" sorts before "wang". The stored
 * activity is never read.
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
  
  NameComparator(TroopMemberListActivity paramTroopMemberListActivity)
  {
    this.activity = paramTroopMemberListActivity;
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareMembers((TroopMemberListActivity$ATroopMember)paramObject1, (TroopMemberListActivity$ATroopMember)paramObject2);
  }
  
  public int compareMembers(TroopMemberListActivity$ATroopMember paramATroopMember1, TroopMemberListActivity$ATroopMember paramATroopMember2)
  {
    // Case is ignored, so "Wang" and "wang" compare equal and keep their input order under
    // Collections.sort, which is stable.
    return paramATroopMember1.displayNamePyAll.compareToIgnoreCase(paramATroopMember2.displayNamePyAll);
  }
}
