/*
 * Orders CommonlyUsedTroop records by addedTimestamp, larger values first, for sorting the
 * commonly used section in SelectMemberTroopAdapter.setData.
 */
package unnamed;

import com.tencent.mobileqq.data.CommonlyUsedTroop;

import java.util.Comparator;

public class CommonlyUsedTroopComparator
  implements Comparator
{
  final SelectMemberTroopAdapter adapter;
  
  protected CommonlyUsedTroopComparator(SelectMemberTroopAdapter paramSelectMemberTroopAdapter)
  {
    this.adapter = paramSelectMemberTroopAdapter;
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareByAddedTime((CommonlyUsedTroop)paramObject1, (CommonlyUsedTroop)paramObject2);
  }
  
  // Newest added troop first.
  public int compareByAddedTime(CommonlyUsedTroop paramCommonlyUsedTroop1, CommonlyUsedTroop paramCommonlyUsedTroop2)
  {
    // Example: timestamps 100 and 200 give 1, so the second troop sorts first; equal timestamps
    // give 0, and Collections.sort keeps such troops in input order.
    if (paramCommonlyUsedTroop1.addedTimestamp < paramCommonlyUsedTroop2.addedTimestamp) {
      return 1;
    }
    if (paramCommonlyUsedTroop1.addedTimestamp > paramCommonlyUsedTroop2.addedTimestamp) {
      return -1;
    }
    return 0;
  }
}
