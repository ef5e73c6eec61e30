/*
 * Sorts FriendSortEntry items by an integer key, smallest first, built from the friend's status
 * code, VIP services and last login type. getOrder computes the key once and stores it in the
 * entry's cachedOrder, so later comparisons reuse it. UNSET_ORDER (-1) is the value that marks an
 * entry whose key is still to be computed.
 */
package unnamed;

import QQService.EVIPSPEC;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

public class FriendStatusComparator
  implements Comparator<FriendSortEntry>
{
  public static final int UNSET_ORDER = -1;

  private FriendStatusComparator()
  {
  }

  public FriendStatusComparator(FriendListAdapter3 paramFriendListAdapter3)
  {
    this();
  }

  @Override
  public int compare(FriendSortEntry paramFriendSortEntry1, FriendSortEntry paramFriendSortEntry2)
  {
    return getOrder(paramFriendSortEntry1) - getOrder(paramFriendSortEntry2);
  }

  // Online state in bits 8-9, non-VIP flag in bit 16, VIP tier or last login type in the low bits; cached on the entry.
  public int getOrder(FriendSortEntry paramFriendSortEntry)
  {
    // j starts as bit 16 and is cleared only for the three VIP services checked below. Because bit
    // 16 outweighs the status bits, every such VIP friend sorts before every other friend,
    // whatever their status group.
    int j = 65536;
    int k = 0;
    int m;
    if (paramFriendSortEntry.cachedOrder != -1)
    {
      m = paramFriendSortEntry.cachedOrder;
    }
    else
    {
      Friends localFriends = paramFriendSortEntry.friend;
      int i = ContactUtils.getFriendStatus(localFriends.status, localFriends.detalStatusFlag, localFriends.isMqqOnLine, localFriends.sqqOnLineState, localFriends.iTermType);
      // For status codes 0 and 6 the VIP checks are skipped, so j stays set and the low bits hold
      // 3 plus the last login type.
      if ((i != 6) && (i != 0))
      {
        if (localFriends.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP))
        {
          j = 0;
        }
        else if (localFriends.isServiceEnabled(EVIPSPEC.E_SP_QQVIP))
        {
          j = 0;
          k = 1;
        }
        else if (localFriends.isServiceEnabled(EVIPSPEC.E_SP_SUPERQQ))
        {
          j = 0;
          k = 2;
        }
        else
        {
          k = 3;
        }
      }
      else
      {
        k = 3 + (int)localFriends.getLastLoginType();
      }
      // Example: status 1 with QQVIP gives 1|0x100 = 257, status 3 without VIP gives 3|0x10000 =
      // 65539, so the first friend sorts earlier.
      switch (i)
      {
      case 1:
        m = k | 0x100 | j;
        break;
      case 2:
      case 7:
        m = k | 0x200 | j;
        break;
      case 3:
      case 4:
        m = k | 0x0 | j;
        break;
      default:
        m = k | 0x300 | j;
        break;
      }
      paramFriendSortEntry.cachedOrder = m;
    }
    return m;
  }
}
