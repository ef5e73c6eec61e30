/*
 * Orders DiscussionInfo entities by a precomputed long key, looked up by uin in the map given at
 * construction, with the smallest key first.
 */
package unnamed;

import com.tencent.mobileqq.adapter.DiscussionListAdapter2;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.persistence.Entity;

import java.util.Comparator;
import java.util.HashMap;

public class DiscussionUinComparator implements Comparator
{
    final DiscussionListAdapter2 adapter;

    final HashMap uinToSortKey;

    public DiscussionUinComparator(DiscussionListAdapter2 adapter, HashMap uinToSortKey)
    {
        this.adapter = adapter;
        this.uinToSortKey = uinToSortKey;
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareSortKeys((Entity) obj1, (Entity) obj2);
    }

    public int compareSortKeys(Entity e1, Entity e2)
    {
        // Both uins must be in the map, since a missing one unboxes null and throws
        // NullPointerException. The keys are compared explicitly rather than subtracted, so a
        // large long difference cannot overflow or be cut when narrowed to int; keys 5 and 9 give
        // -1.
        long key1 = ((Long) uinToSortKey.get(((DiscussionInfo) e1).uin)).longValue();
        long key2 = ((Long) uinToSortKey.get(((DiscussionInfo) e2).uin)).longValue();
        if (key1 < key2) {
            return -1;
        }
        else if (key1 > key2) {
            return 1;
        }
        else {
            return 0;
        }
    }
}
