/*
 * Orders SortableItem instances ascending by their order field, by subtracting the two values.
 */
package unnamed;

import java.util.Comparator;

public final class ByIndexComparator
  implements Comparator<SortableItem>
{
  public int compare(SortableItem first, SortableItem second)
  {
    return first.order - second.order;
  }
}
