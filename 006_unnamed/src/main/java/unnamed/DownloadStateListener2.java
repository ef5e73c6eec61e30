/*
 * Receives download callbacks for emoticon packages and forwards only those about the package
 * currently shown in an emoticon panel. Each callback compares epId with the panel's packageStatus
 * and ignores other packages or a null status. Start, progress and end post
 * DownloadStartedRunnable, DownloadProgressRunnable and DownloadFinishedRunnable through the
 * panel's listener field, so the panel work runs later rather than inside the callback. A
 * successfully completed resource posts EmoticonCoverLoader; status callbacks are ignored.
 */
package unnamed;

import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;
import com.tencent.qphone.base.util.QLog;

public class DownloadStateListener2
  implements EmoticonPackageDownloadListener
{
  final EmoticonPanel panel;

  public DownloadStateListener2(EmoticonPanel paramEmoticonPanel)
  {
    this.panel = paramEmoticonPanel;
  }

  public void onPackageStart(EmoticonPackage paramEmoticonPackage)
  {
    if (QLog.isColorLevel())
      QLog.d("EmoticonPanel", 2, "downloadListener:  onPackageStart: " + paramEmoticonPackage.epId);
    // The null check must come first, because the comparison reads emoticonPackage from
    // packageStatus.
    if ((this.panel.packageStatus == null) || (!this.panel.packageStatus.emoticonPackage.epId.equals(paramEmoticonPackage.epId)))
      return;
    this.panel.listener.post(new DownloadStartedRunnable(this));
  }

  public void onPackageEnd(EmoticonPackage paramEmoticonPackage, int paramInt)
  {
    if (QLog.isColorLevel())
      QLog.d("EmoticonPanel", 2, "downloadListener:  onPackageEnd: " + paramEmoticonPackage.epId);
    if ((this.panel.packageStatus == null) || (!paramEmoticonPackage.epId.equals(this.panel.packageStatus.emoticonPackage.epId)))
      return;
    this.panel.listener.post(new DownloadFinishedRunnable(this, paramInt));
  }

  public void onPackageProgress(EmoticonPackage paramEmoticonPackage, int paramInt1, int paramInt2)
  {
    if ((this.panel.packageStatus == null) || (!this.panel.packageStatus.emoticonPackage.epId.equals(paramEmoticonPackage.epId)))
      return;
    // The runnable takes loaded then amount, so the second argument is passed as loaded and the
    // first as amount.
    this.panel.listener.post(new DownloadProgressRunnable(this, paramInt2, paramInt1));
  }

  public void onPackageStatus(EmoticonPackage paramEmoticonPackage, int paramInt)
  {
  }

  public void onResourceComplete(EmoticonPackage paramEmoticonPackage, int paramInt1, int paramInt2)
  {
    // Only a zero third argument for the shown package leads to loading the cover; any other value
    // returns early.
    if ((this.panel.packageStatus == null) || (!paramEmoticonPackage.epId.equals(this.panel.packageStatus.emoticonPackage.epId)) || (paramInt2 != 0))
      return;
    this.panel.listener.post(new EmoticonCoverLoader(this, paramEmoticonPackage));
  }
}
