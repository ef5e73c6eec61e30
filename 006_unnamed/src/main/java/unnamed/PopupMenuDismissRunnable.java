/*
 * Dismisses the popup menu of the given item click listener when run, after that listener has
 * reported the tap.
 */
package unnamed;

class PopupMenuDismissRunnable
  implements Runnable
{
  final PopupMenuItemClickListener listener;
  
  PopupMenuDismissRunnable(PopupMenuItemClickListener paramPopupMenuItemClickListener)
  {
    this.listener = paramPopupMenuItemClickListener;
  }
  
  @Override
  public void run()
  {
    this.listener.popupMenu.dismiss();
  }
}
