/*
 * Carries a single int index; only code in the same package can construct it.
 */
package unnamed;

public class ListItemHolder
{
  public int index;

  ListItemHolder()
  {
  }
}
