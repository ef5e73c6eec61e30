/*
 * Orders friend entries by a cached integer key built from online status and membership tier, with
 * smaller keys sorting first.
 */
package unnamed;

import QQService.EVIPSPEC;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

public class FriendStatusComparator implements Comparator {
    public static final int UNSET = -1;

    private FriendStatusComparator() {
    }

    /**
     * The task argument is ignored.
     */
    public FriendStatusComparator(NotifyDataChangedTask task) {
        this();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((FriendSortItem) o1, (FriendSortItem) o2);
    }

    public int compareItems(FriendSortItem s1, FriendSortItem s2) {
        // Ascending: the item with the smaller key comes first.
        return computeSortKey(s1) - computeSortKey(s2);
    }

    public int computeSortKey(FriendSortItem item) {
        int sortKey;
        // A computed key is stored back in the item, so each item's status is read only once;
        // UNSET marks a key not yet computed.
        if (item.sortKey != UNSET) {
            sortKey = item.sortKey;
        } else {
            Friends friend = item.friend;
            int status = ContactUtils.getFriendStatus(friend.status, friend.detalStatusFlag, friend.isMqqOnLine, friend.sqqOnLineState, friend.iTermType);
            // Statuses 6 and 0 take the higher bit, so those friends sort behind the others.
            int baseFlag = (status != 6 && status != 0) ? 65536 : 131072;
            int vipFlag;
            if (friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP)) {
                vipFlag = 4096;
            } else if (friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP)) {
                vipFlag = 8192;
            } else if (friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERQQ)) {
                vipFlag = 12288;
            } else {
                vipFlag = 16384;
            }

            // Within a tier, the low bits put statuses 3 and 4 first, then 1, then 2 and 7. For
            // example, status 1 with QQVIP gives 8192|2|65536 = 73730.
            switch (status) {
                case 1:
                    sortKey = vipFlag | 2 | baseFlag;
                    break;
                case 2:
                case 7:
                    sortKey = vipFlag | 3 | baseFlag;
                    break;
                case 3:
                case 4:
                    sortKey = vipFlag | 1 | baseFlag;
                    break;
                default:
                    sortKey = vipFlag | friend.getLastLoginType() | baseFlag;
                    break;
            }
            item.sortKey = sortKey;
        }
        return sortKey;
    }
}
