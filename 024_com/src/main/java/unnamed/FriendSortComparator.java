package unnamed;

import QQService.EVIPSPEC;

import com.tencent.mobileqq.data.Friends;

import java.util.Comparator;

/**
 * Friends list item sorter class.
 */
class FriendSortComparator implements Comparator<Object>
{
    public int compare(Object lhs, Object rhs)
    {
        // Both arguments must be FriendItem instances whose data is a Friends object; any other
        // type throws ClassCastException.
        return compareFriendItems((FriendItem)lhs, (FriendItem)rhs);
    }

    public int compareFriendItems(FriendItem frdLeft, FriendItem frdRight)
    {
        Friends dataLeft = (Friends) frdLeft.data;
        Friends dataRight = (Friends) frdRight.data;
        int leftKey = sortKeyOf(dataLeft);
        int rightKey = sortKeyOf(dataRight);
        // Keys are compared by subtraction; they stay below 0x40000 plus the low bits, so the
        // difference cannot overflow.
        return leftKey == rightKey ? 
                ContactSorter.compareBySpell(dataLeft.mComparePartInt, dataLeft.mCompareSpell, dataRight.mComparePartInt, dataRight.mCompareSpell) :
                leftKey - rightKey;
    }
    
    /**
     * Get sort key for a friend.
     * The lowest bits hold the online status rank or the last login type.
     * Bits 12-14 hold the vip level.
     * Bits 16-17 put the friends with status 0 or 6 after all others.
     * Smaller keys are sorted first; equal keys are sorted by name spelling.
     */
    public int sortKeyOf(Friends data)
    {
        int freeKey;
        int onlineKey = FriendStatusUtils.getOnlineStatus(data.detalStatusFlag, data.iTermType);
        // Bit 17 (0x20000) sorts status 0 and 6 after every friend tagged with bit 16 (0x10000),
        // whatever the VIP level.
        freeKey = onlineKey == 6 || onlineKey == 0 ? 0x20000 : 0x10000;

        //Calculate VIP level sort key
        int vipKey;
        if (VipSortConfig.isDisabled())
        {
            // With VIP sorting off every friend gets the same VIP key, so VIP level never changes
            // the order.
            vipKey = 0x4000;
        }
        else
        {
            if (data.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP))
            {
                vipKey = 0x1000; //Super VIP
            }
            else if (data.isServiceEnabled(EVIPSPEC.E_SP_QQVIP))
            {
                vipKey = 0x2000; //Normal VIP
            }
            else if (data.isServiceEnabled(EVIPSPEC.E_SP_SUPERQQ))
            {
                vipKey = 0x3000; //Super QQ
            }
            else
            {
                vipKey = 0x4000; //No vip
            }
        }

        // Example: a super VIP with status 1 gets 0x1000 | 0x10000 | 2 = 0x11002, ahead of a
        // non-VIP at 0x14002.
        switch (onlineKey)
        {
            case 1:
                return vipKey | freeKey | 2;
                
            case 3:
            case 4:
                return vipKey | freeKey | 1;

            case 2:
            case 7:
                return vipKey | freeKey | 3;

            default:
                // The last login type is ORed in unmasked, so a value of 0x1000 or more would
                // spill into the VIP bits.
                return vipKey | freeKey | (int) data.getLastLoginType();
        }
    }
}
