/*
 * Orders troop member entries by sortName, ignoring case; IndexedMemberAdapter uses it to sort
 * each lettered section. The constructor is package-private.
 */
package unnamed;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

import java.util.Comparator;

public class NameComparator
  implements Comparator<TroopMemberEntry>
{
  final OpenTroopMemberListActivity activity;
  
  NameComparator(OpenTroopMemberListActivity paramOpenTroopMemberListActivity)
  {
    this.activity = paramOpenTroopMemberListActivity;
  }
  
  @Override
  public int compare(TroopMemberEntry paramTroopMemberEntry1, TroopMemberEntry paramTroopMemberEntry2)
  {
    // Delegates to compareSortNames, so both methods give the same order.
    return compareSortNames(paramTroopMemberEntry1, paramTroopMemberEntry2);
  }
  
  public int compareSortNames(TroopMemberEntry paramTroopMemberEntry1, TroopMemberEntry paramTroopMemberEntry2)
  {
    return paramTroopMemberEntry1.sortName.compareToIgnoreCase(paramTroopMemberEntry2.sortName);
  }
}
