/*
 * Orders RankedEntry objects by ascending rank through subtraction. Ranks 3 and 5 give -2, so rank
 * 3 sorts first.
 */
package unnamed;

import java.util.Comparator;

public final class NodeComparator implements Comparator {
  @Override
  public int compare(Object x, Object y) {
    return compareRank((RankedEntry) x, (RankedEntry) y);
  }

  public int compareRank(RankedEntry x, RankedEntry y) {
    return x.rank - y.rank;
  }
}
