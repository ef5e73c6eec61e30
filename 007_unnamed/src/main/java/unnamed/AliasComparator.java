/*
 * Sorts troop member entries alphabetically by aliasSortName, ignoring case, so "bob" and "Bob"
 * compare as 0. The public constructor takes an accessor it never stores and delegates to the
 * private one, so only the activity is kept.
 */
package unnamed;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

import java.util.Comparator;

public class AliasComparator
  implements Comparator<TroopMemberEntry>
{
  final OpenTroopMemberListActivity activity;
  
  private AliasComparator(OpenTroopMemberListActivity paramOpenTroopMemberListActivity)
  {
    this.activity = paramOpenTroopMemberListActivity;
  }
  
  public AliasComparator(OpenTroopMemberListActivity paramOpenTroopMemberListActivity, OpenTroopMemberListAccessor paramOpenTroopMemberListAccessor)
  {
    this(paramOpenTroopMemberListActivity);
  }
  
  @Override
  public int compare(TroopMemberEntry paramTroopMemberEntry1, TroopMemberEntry paramTroopMemberEntry2)
  {
    // Delegates to compareAliasSortNames, so both entry points give the same order.
    return compareAliasSortNames(paramTroopMemberEntry1, paramTroopMemberEntry2);
  }
  
  public int compareAliasSortNames(TroopMemberEntry paramTroopMemberEntry1, TroopMemberEntry paramTroopMemberEntry2)
  {
    return paramTroopMemberEntry1.aliasSortName.compareToIgnoreCase(paramTroopMemberEntry2.aliasSortName);
  }
}
