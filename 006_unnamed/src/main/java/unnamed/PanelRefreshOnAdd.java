/*
 * Runnable run through the main panel's handler after a package is added, rebuilding the panels.
 */
package unnamed;

class PanelRefreshOnAdd
  implements Runnable
{
  final MainPanelPackageListener listener;

  PanelRefreshOnAdd(MainPanelPackageListener paramMainPanelPackageListener)
  {
    this.listener = paramMainPanelPackageListener;
  }

  @Override
  public void run()
  {
    this.listener.panel.refreshPanels();
  }
}
