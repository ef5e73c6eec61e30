/*
 * Orders members by their matchedPinyin text with a case-insensitive comparison, so "li" sorts
 * before "Zhang". The stored activity is never read, and the public constructor only adds an
 * AccessMarker argument before delegating.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;

import java.util.Comparator;

/**
 * Orders members by matchedPinyin (what the search matched), ignoring case.
 */
public class AltNameComparator
  implements Comparator
{
  final TroopMemberListActivity activity;
  
  private AltNameComparator(TroopMemberListActivity paramTroopMemberListActivity)
  {
    this.activity = paramTroopMemberListActivity;
  }
  
  /**
   * The AccessMarker argument is never read; this public constructor only passes the activity on
   * to the private one.
   */
  public AltNameComparator(TroopMemberListActivity paramTroopMemberListActivity, AccessMarker paramAccessMarker)
  {
    this(paramTroopMemberListActivity);
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareMembers((TroopMemberListActivity$ATroopMember)paramObject1, (TroopMemberListActivity$ATroopMember)paramObject2);
  }
  
  public int compareMembers(TroopMemberListActivity$ATroopMember paramATroopMember1, TroopMemberListActivity$ATroopMember paramATroopMember2)
  {
    return paramATroopMember1.matchedPinyin.compareToIgnoreCase(paramATroopMember2.matchedPinyin);
  }
}
