/*
 * Callback a ShareMenu uses to report a chosen item id or the menu closing.
 */
package unnamed;

public abstract interface ShareMenuListener
{
  public abstract void onMenuDismiss();
  
  public abstract void onShareItemClick(int id);
}
