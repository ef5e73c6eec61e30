/*
 * Orders discussion entities ascending by a long value looked up per uin in a map passed in at
 * construction; the stored adapter is not read here.
 */
package unnamed;

import com.tencent.mobileqq.adapter.DiscussionListAdapter2;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.persistence.Entity;

import java.util.Comparator;
import java.util.HashMap;

  public class DiscussionUinComparator implements Comparator<Entity> {
    
    public DiscussionUinComparator(DiscussionListAdapter2 listAdapter2, HashMap uinValue) {
      this.uinValues = uinValue;
      this.adapter = listAdapter2;
    }
    
    final HashMap uinValues;
    final DiscussionListAdapter2 adapter;

    @Override
    public int compare(Entity entity1, Entity entity2)
    {
      DiscussionInfo info1 = (DiscussionInfo)entity1;
      DiscussionInfo info2 = (DiscussionInfo)entity2;
      // Every compared entity must be a DiscussionInfo whose uin maps to a Long, or the cast or
      // unboxing throws; values 3 and 7 give -1.
      long value1 = ((Long)this.uinValues.get(info1.uin)).longValue();
      long value2 = ((Long)this.uinValues.get(info2.uin)).longValue();
      if (value1 < value2) return -1;
      if (value1 > value2) return 1;
      return 0;
    }
  }
