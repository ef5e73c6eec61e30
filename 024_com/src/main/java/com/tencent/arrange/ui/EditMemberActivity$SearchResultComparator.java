/*
 * Orders search matches by their sortKey strings, ignoring case; filterMembers uses it only to
 * sort the prefix-match tier. compare casts both arguments to TroopMemberListActivity$ATroopMember
 * and hands them to compareByName.
 */
package com.tencent.arrange.ui;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;

import java.util.Comparator;

public class EditMemberActivity$SearchResultComparator
  implements Comparator
{
  final EditMemberActivity activity;

  public EditMemberActivity$SearchResultComparator(EditMemberActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public int compare(Object obj1, Object obj2)
  {
    return compareByName((TroopMemberListActivity$ATroopMember)obj1, (TroopMemberListActivity$ATroopMember)obj2);
  }
  
  public int compareByName(TroopMemberListActivity$ATroopMember member1, TroopMemberListActivity$ATroopMember member2)
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPG+w1kq+nV8WWVmundJezENs+GN7YCdjp1R5Fz1oh7EO46QwiijP0PtOfyV7OJFoed8nTYZdu9WRHhU9g1ivf+cJHlmRmUjnOX+YExpV6gvThCyqEnP35nyrv5SrLelZKLXDWblBcPVRg==");
    // Example: keys "ZS" and "ls" give a positive result, so "ls" comes first, while "ab" and "AB"
    // compare equal and keep their relative order under Collections.sort.
    return member1.sortKey.compareToIgnoreCase(member2.sortKey);
  }
}
