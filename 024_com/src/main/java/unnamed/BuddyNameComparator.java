/*
 * Orders contacts for the all-buddies list by display name with the uin appended, using the shared
 * name comparison from ContactSorter.
 */
package unnamed;

import com.tencent.mobileqq.adapter.AllBuddyListAdapter;
import com.tencent.mobileqq.app.ContactSorter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

public class BuddyNameComparator implements Comparator {
    final AllBuddyListAdapter adapter;

    public BuddyNameComparator(AllBuddyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((Entity) o1, (Entity) o2);
    }

    /**
     * Every entity is cast to Friends, so the list may hold only Friends; appending the uin keeps
     * two friends of the same name apart, e.g. "Li" with uins 10 and 20 gives keys "Li10" and
     * "Li20".
     */
    private String sortKeyOf(Entity entity) {
        Friends friends = (Friends) entity;
        return ContactUtils.getFriendName(friends) + friends.uin;
    }

    public int compareNames(Entity e1, Entity e2) {
        return ContactSorter.compareNameStr(sortKeyOf(e1), sortKeyOf(e2));
    }
}
