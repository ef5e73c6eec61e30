/*
 * Runnable posted during a package download that logs the counts at color level and sets the
 * current picture panel's progress as a percentage.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

class DownloadProgressRunnable
  implements Runnable
{
  final DownloadStateListener2 listener;
  final int loaded;
  final int amount;

  DownloadProgressRunnable(DownloadStateListener2 paramDownloadStateListener2, int paramInt1, int paramInt2)
  {
    this.listener = paramDownloadStateListener2;
    this.loaded = paramInt1;
    this.amount = paramInt2;
  }

  @Override
  public void run()
  {
    if (QLog.isColorLevel())
      QLog.d("EmoticonPanel", 2, "loaded:" + this.loaded + "ammount:" + this.amount);
    // Float math keeps the fraction before truncation: loaded 512 of amount 2048 gives 25; an
    // amount of zero gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
    int i = (int)(100.0F * this.loaded / this.amount);
    this.listener.panel.currentPicInfo.setProgress(i);
  }
}
