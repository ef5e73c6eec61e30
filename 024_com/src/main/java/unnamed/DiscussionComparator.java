/*
 * Sorts DiscussionInfo entries in ascending order of the Long that uinOrder maps to each uin, and
 * equal values compare as 0.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.DiscussionListInnerFrame;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.persistence.Entity;

import java.util.Comparator;
import java.util.HashMap;

public class DiscussionComparator implements Comparator {

    final DiscussionListInnerFrame frame;

    final HashMap                  uinOrder;

    public DiscussionComparator(DiscussionListInnerFrame frame, HashMap uinOrder) {
        this.frame = frame;
        this.uinOrder = uinOrder;
    }

    @Override
    public int compare(Object e1, Object e2) {
        return compareInfos((Entity) e1, (Entity) e2);
    }

    public int compareInfos(Entity e1, Entity e2) {
        DiscussionInfo d1 = (DiscussionInfo) e1;
        DiscussionInfo d2 = (DiscussionInfo) e2;

        // Each compared entry must be a DiscussionInfo whose uin has a Long in uinOrder, because a
        // missing key unboxes null and throws NullPointerException.
        long order1 = (Long) uinOrder.get(d1.uin);
        long order2 = (Long) uinOrder.get(d2.uin);

        if (order1 < order2) {
            return -1;
        } else if (order1 > order2) {
            return 1;
        } else {
            return 0;
        }
    }

}
