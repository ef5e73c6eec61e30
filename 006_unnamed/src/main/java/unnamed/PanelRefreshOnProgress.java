/*
 * Runnable run through the main panel's handler after a package is updated, rebuilding the panels.
 */
package unnamed;

class PanelRefreshOnProgress
  implements Runnable
{
  final MainPanelPackageListener listener;

  PanelRefreshOnProgress(MainPanelPackageListener paramMainPanelPackageListener)
  {
    this.listener = paramMainPanelPackageListener;
  }

  @Override
  public void run()
  {
    this.listener.panel.refreshPanels();
  }
}
