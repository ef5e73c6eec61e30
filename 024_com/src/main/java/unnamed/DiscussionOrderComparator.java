/*
 * Sorts DiscussionInfo entities in ascending order of a long value looked up by uin in a map that
 * the caller supplies.
 */
package unnamed;

import com.tencent.mobileqq.adapter.DiscussionListAdapter2;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.persistence.Entity;

import java.util.Comparator;
import java.util.HashMap;

public class DiscussionOrderComparator implements Comparator {
    final DiscussionListAdapter2 adapter;
    final HashMap valueByUin;

    public DiscussionOrderComparator(DiscussionListAdapter2 adapter, HashMap valueByUin) {
        this.adapter = adapter;
        this.valueByUin = valueByUin;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByValue((Entity) o1, (Entity) o2);
    }

    public int compareByValue(Entity e1, Entity e2) {
        // Each uin must have a Long entry in the map; a missing uin yields null and the unboxing
        // throws NullPointerException. Comparing with < and > avoids the overflow that subtracting
        // two longs could produce.
        long v1 = ((Long) valueByUin.get(((DiscussionInfo) e1).uin)).longValue();
        long v2 = ((Long) valueByUin.get(((DiscussionInfo) e2).uin)).longValue();
        if (v1 < v2) {
            return -1;
        }
        if (v1 > v2) {
            return 1;
        }
        return 0;
    }
}
