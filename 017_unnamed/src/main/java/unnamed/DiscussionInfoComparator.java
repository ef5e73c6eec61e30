/*
 * Orders discussion entities from the lowest to the highest long sort key, looking up each
 * entity's key in the supplied map by its uin.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.DiscussionListInnerFrame;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.persistence.Entity;

import java.util.Comparator;
import java.util.HashMap;

public class DiscussionInfoComparator implements Comparator<Entity> {

    final HashMap sortKeys;

    final DiscussionListInnerFrame frame;

    public DiscussionInfoComparator(DiscussionListInnerFrame discussionListInnerFrame, HashMap hashMap) {
        this.frame = discussionListInnerFrame;
        this.sortKeys = hashMap;
    }

    @Override
    public int compare(Entity obj1, Entity obj2) {
        // Each entity must be a DiscussionInfo whose uin has a key in the map, or the cast or the
        // unboxing throws.
        long sortKey1 = ((Long) this.sortKeys.get(((DiscussionInfo) obj1).uin)).longValue();
        long sortKey2 = ((Long) this.sortKeys.get(((DiscussionInfo) obj2).uin)).longValue();
        // For example, keys 5 and 9 give -1, 9 and 5 give 1, and equal keys give 0.
        if (sortKey1 < sortKey2) {
            return -1;
        }
        return sortKey1 > sortKey2 ? 1 : 0;
    }
}
