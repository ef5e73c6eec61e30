/*
 * Pairs a friend with its cached sort key; -1 marks a key not yet computed.
 */
package unnamed;

import com.tencent.mobileqq.data.Friends;

public class FriendSortEntry
{
  public Friends friend;
  public int cachedOrder;

  public FriendSortEntry(Friends paramFriends, int paramInt)
  {
    this.friend = paramFriends;
    this.cachedOrder = paramInt;
  }
}
