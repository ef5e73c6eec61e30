/*
 * Runnable posted when a package download ends, refreshing the panel's info views when it runs.
 */
package unnamed;

class DownloadFinishedRunnable
  implements Runnable
{
  final DownloadStateListener2 listener;
  final int result;

  DownloadFinishedRunnable(DownloadStateListener2 paramDownloadStateListener2, int paramInt)
  {
    this.listener = paramDownloadStateListener2;
    this.result = paramInt;
  }

  @Override
  public void run()
  {
    // Both outcomes, a zero result or any other value, take the same step: update panelInfos if it
    // is non-null.
    if (this.result == 0)
    {
      if (this.listener.panel.panelInfos != null)
        this.listener.panel.panelInfos.update();
    }
    else
      if (this.listener.panel.panelInfos != null)
        this.listener.panel.panelInfos.update();
  }
}
