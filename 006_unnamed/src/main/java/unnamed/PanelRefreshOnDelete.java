/*
 * Runnable run through the main panel's handler after a package is deleted, rebuilding the panels.
 */
package unnamed;

class PanelRefreshOnDelete
  implements Runnable
{
  final MainPanelPackageListener listener;

  PanelRefreshOnDelete(MainPanelPackageListener paramMainPanelPackageListener)
  {
    this.listener = paramMainPanelPackageListener;
  }

  @Override
  public void run()
  {
    this.listener.panel.refreshPanels();
  }
}
