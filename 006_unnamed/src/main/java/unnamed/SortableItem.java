/*
 * Holds an order key, an enabled flag and an untyped payload.
 */
package unnamed;

public class SortableItem
{
  public boolean enabled;
  public int order;
  public Object payload;
}
