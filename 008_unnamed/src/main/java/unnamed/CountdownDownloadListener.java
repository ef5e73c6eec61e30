/*
 * Download listener whose only override, onDone, logs the finished task's key; other download
 * events fall back to the base listener.
 */
package unnamed;

import com.tencent.mobileqq.vip.DownloadListener;
import com.tencent.mobileqq.vip.DownloadTask;
import com.tencent.qphone.base.util.QLog;

public final class CountdownDownloadListener
  extends DownloadListener
{
  public void onDone(DownloadTask paramDownloadTask)
  {
    if (QLog.isColorLevel()) {
      QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, new StringBuilder().append("onDone:").append(paramDownloadTask.key).toString());
    }
  }
}
