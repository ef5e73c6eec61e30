/*
 * Runnable posted when a package download starts: it refreshes the panel's info views and resets
 * the current picture progress to 0.
 */
package unnamed;

class DownloadStartedRunnable
  implements Runnable
{
  final DownloadStateListener2 listener;

  DownloadStartedRunnable(DownloadStateListener2 paramDownloadStateListener2)
  {
    this.listener = paramDownloadStateListener2;
  }

  @Override
  public void run()
  {
    this.listener.panel.panelInfos.update();
    this.listener.panel.currentPicInfo.setProgress(0);
  }
}
