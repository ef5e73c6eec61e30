/*
 * Orders troop members by a field chosen by sortMode. Mode 0 uses nickname, 1 rank then sortName,
 * 2 join time, 3 last active time, and 8 unread count then nickname. Any other mode treats all
 * members as equal, and descending affects only modes 2 and 3.
 */
package unnamed;

import java.util.Comparator;

public class TroopMemberComparator
  implements Comparator
{
  boolean descending = false;
  int sortMode = -1;
  
  public TroopMemberComparator(int sortMode, boolean descending)
  {
    this.sortMode = sortMode;
    this.descending = descending;
  }
  
  @Override
  public int compare(Object first, Object second)
  {
    return compareItems((TroopMemberItem)first, (TroopMemberItem)second);
  }
  
  public int compareItems(TroopMemberItem first, TroopMemberItem second)
  {
    // Starts at -1, so a branch that sets nothing returns -1.
    int result = -1;
    if (this.sortMode == 0)
    {
      result = first.nickName.compareToIgnoreCase(second.nickName);
    }
    else if (this.sortMode == 2)
    {
      // With joinTime 5 against 3, ascending gives 1 and descending keeps -1. With 3 against 5,
      // ascending gives -1 and descending gives 1, so descending exactly reverses the order.
      if (first.joinTime == second.joinTime) {
        result = 0;
      } else if (first.joinTime > second.joinTime) {
        if (!this.descending) {
          result = 1;
        }
      } else {
        result = this.descending ? 1 : -1;
      }
    }
    else if (this.sortMode == 3)
    {
      // Same scheme as join time, applied to lastActive.
      if (first.lastActive == second.lastActive) {
        result = 0;
      } else if (first.lastActive > second.lastActive) {
        if (!this.descending) {
          result = 1;
        }
      } else {
        result = this.descending ? 1 : -1;
      }
    }
    else if (this.sortMode == 1)
    {
      // Lower rank sorts after higher: rank 1 against 2 gives 1, and rank 2 against 1 keeps -1.
      // Equal ranks fall back to sortName, ignoring case.
      if (first.rank == second.rank)
      {
        int nameOrder = first.sortName.compareToIgnoreCase(second.sortName);
        if (nameOrder == 0) {
          result = 0;
        } else if (nameOrder > 0) {
          result = 1;
        }
      }
      else if (first.rank < second.rank)
      {
        result = 1;
      }
    }
    else if (this.sortMode == 8)
    {
      // More unread first, ties broken by nickname
      if (first.unreadCount == second.unreadCount) {
        result = first.nickName.compareToIgnoreCase(second.nickName);
      } else {
        // For example, unread counts 2 and 5 give 3, so the member with 5 sorts first.
        result = second.unreadCount - first.unreadCount;
      }
    }
    else
    {
      result = 0;
    }
    return result;
  }
}
