/*
 * Entry whose rank is the sort key used by NodeComparator. It carries an arbitrary payload and a
 * selected flag.
 */
package unnamed;

public class RankedEntry {
  public int rank;
  public Object payload;
  public boolean selected;
}
