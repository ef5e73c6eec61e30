/*
 * Orders ISearchable items by getWeight, highest first. Comparing the two values explicitly, not
 * subtracting them, keeps large long weights from overflowing the int result.
 */
package unnamed;

import com.tencent.mobileqq.search.ISearchable;

import java.util.Comparator;

public final class SearchableComparator
  implements Comparator<ISearchable>
{
  @Override
  public int compare(ISearchable paramISearchable1, ISearchable paramISearchable2)
  {
    long l1 = paramISearchable1.getWeight();
    long l2 = paramISearchable2.getWeight();
    if (l1 < l2)
      return 1;
    if (l1 > l2)
      return -1;
    return 0;
  }
}
