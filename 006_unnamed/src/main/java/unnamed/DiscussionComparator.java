/*
 * Orders discussion entities in ascending order of the Long value that sortMap holds under each
 * one's uin.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.DiscussionListInnerFrame;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.persistence.Entity;

import java.util.Comparator;
import java.util.HashMap;

public class DiscussionComparator implements Comparator<Entity> {
    final DiscussionListInnerFrame frame;
    final HashMap sortMap;

    public DiscussionComparator(DiscussionListInnerFrame frame, HashMap myHashMap) {
        this.frame = frame;
        sortMap = myHashMap;
    }

    @Override
    public int compare(Entity left, Entity right) {
        // Each entity must be a DiscussionInfo whose uin is a key in sortMap; a missing key yields
        // null, and unboxing it throws NullPointerException.
        long leftVal = (Long) sortMap.get(((DiscussionInfo) left).uin);
        long rightVal = (Long) sortMap.get(((DiscussionInfo) right).uin);
        // Explicit comparisons avoid the int overflow that subtracting two longs could cause; for
        // example, values 5 and 9 give -1 and 9 and 5 give 1.
        if (leftVal < rightVal) {
            return -1;
        } else if (leftVal > rightVal) {
            return 1;
        } else {
            return 0;
        }
    }
}
