/*
 * Pairs a friend with a cached sort key; FriendStatusComparator fills the key when it is -1.
 */
package unnamed;

import com.tencent.mobileqq.data.Friends;

public class FriendSortItem {
    public Friends friend;
    public int sortKey;

    public FriendSortItem(Friends friend, int sortKey) {
        this.friend = friend;
        this.sortKey = sortKey;
    }
}
