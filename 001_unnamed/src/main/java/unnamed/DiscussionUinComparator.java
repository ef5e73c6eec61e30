/*
 * Sorts discussions in ascending order of the Long that lastUsedMap holds for each discussion's
 * uin, so the smallest value comes first.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.DiscussionListInnerFrame;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.persistence.Entity;

import java.util.Comparator;
import java.util.HashMap;

public class DiscussionUinComparator implements Comparator {
    final DiscussionListInnerFrame frame;
    final HashMap lastUsedMap;

    public DiscussionUinComparator(DiscussionListInnerFrame discussionListInnerFrame, HashMap hashMap) {
        super();

        frame = discussionListInnerFrame;
        lastUsedMap = hashMap;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareLastUsed((Entity) first, (Entity) second);
    }

    /**
     * Both arguments must be DiscussionInfo whose uin is present in the map; a missing key unboxes
     * null and throws NullPointerException. Values 5 and 9 give -1, and equal values give 0.
     */
    public int compareLastUsed(Entity first, Entity second) {
        int i = 0;
        long l1 = ((Long) this.lastUsedMap.get(((DiscussionInfo) first).uin)).longValue();
        long l2 = ((Long) this.lastUsedMap.get(((DiscussionInfo) second).uin)).longValue();
        if (l1 < l2) {
            i = -1;
        } else if (l1 > l2) {
            i = 1;
        }
        return i;
    }

}
