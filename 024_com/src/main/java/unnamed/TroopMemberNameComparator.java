/*
 * Sorts troop members by their nameSpell strings, ignoring case; the untyped compare casts both
 * arguments to TroopMemberItem.
 */
package unnamed;

import com.tencent.mobileqq.activity.history.ChatHistoryTroopMemberFragment;

import java.util.Comparator;

public class TroopMemberNameComparator
  implements Comparator
{
  final ChatHistoryTroopMemberFragment fragment;
  
  public TroopMemberNameComparator(ChatHistoryTroopMemberFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public int compare(Object first, Object second)
  {
    return compareNames((TroopMemberItem)first, (TroopMemberItem)second);
  }
  
  public int compareNames(TroopMemberItem first, TroopMemberItem second)
  {
    // Spellings that differ only in case compare as 0.
    return first.nameSpell.compareToIgnoreCase(second.nameSpell);
  }
}
