/*
 * Orders member entries alphabetically by aliasSortName, ignoring case, so member lists can be
 * sorted with it; compare forwards to compareAliasSortNames.
 */
package unnamed;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

import java.util.Comparator;

public class AliasComparator
  implements Comparator<TroopMemberEntry>
{
  final OpenTroopMemberListActivity activity;
  
  private AliasComparator(OpenTroopMemberListActivity activity)
  {
    this.activity = activity;
  }
  
  public AliasComparator(OpenTroopMemberListActivity activity, OpenTroopMemberListAccessor accessor)
  {
    this(activity);
  }
  
  @Override
  public int compare(TroopMemberEntry lhs, TroopMemberEntry rhs)
  {
    return compareAliasSortNames(lhs, rhs);
  }
  
  public int compareAliasSortNames(TroopMemberEntry lhs, TroopMemberEntry rhs)
  {
    // Case is ignored, so "bob" and "Bob" compare as 0; a null aliasSortName on either side throws
    // NullPointerException.
    return lhs.aliasSortName.compareToIgnoreCase(rhs.aliasSortName);
  }
}
