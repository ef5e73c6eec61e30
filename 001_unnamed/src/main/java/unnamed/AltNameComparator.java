/*
 * Compares two members by their matchedPinyin strings using String.compareToIgnoreCase. The
 * compare method casts both arguments to TroopMemberListActivity$ATroopMember, so any other
 * element type throws ClassCastException.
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
  
  private AltNameComparator(TroopMemberListActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * The marker argument is never read; this constructor only delegates to the private one.
   */
  public AltNameComparator(TroopMemberListActivity activity, AccessMarker marker)
  {
    this(activity);
  }
  
  @Override
  public int compare(Object lhs, Object rhs)
  {
    return compareMembers((TroopMemberListActivity$ATroopMember)lhs, (TroopMemberListActivity$ATroopMember)rhs);
  }
  
  public int compareMembers(TroopMemberListActivity$ATroopMember lhs, TroopMemberListActivity$ATroopMember rhs)
  {
    // The sign follows case-folded character order; for example "li" against "Zhang" is negative,
    // so "li" sorts first.
    return lhs.matchedPinyin.compareToIgnoreCase(rhs.matchedPinyin);
  }
}
