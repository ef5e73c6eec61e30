/*
 * Callback for a tab selection, given the tab index and whether a click caused it.
 */
package unnamed;

public abstract interface TabSelectListener
{
  public abstract void onTabSelected(int index, boolean fromClick);
}
