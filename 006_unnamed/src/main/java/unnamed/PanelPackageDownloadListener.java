/*
 * Watches emoticon package downloads for the main panel. It reacts only to a resource completion
 * with result 0 and file type 4, and then posts a PicPanelInfoUpdater through the panel's tabs
 * view. The other callbacks do nothing.
 */
package unnamed;

import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;
import com.tencent.mobileqq.emoticonview.EmoticonMainPanel;

public class PanelPackageDownloadListener
  implements EmoticonPackageDownloadListener
{
  final EmoticonMainPanel panel;

  public PanelPackageDownloadListener(EmoticonMainPanel mainPanel)
  {
    this.panel = mainPanel;
  }

  public void onPackageStart(EmoticonPackage ep)
  {
  }

  public void onPackageEnd(EmoticonPackage ep, int result)
  {
  }

  public void onPackageProgress(EmoticonPackage ep, int total, int loaded)
  {
  }

  public void onPackageStatus(EmoticonPackage ep, int state)
  {
  }

  public void onResourceComplete(EmoticonPackage ep, int fileType, int result)
  {
    // Null packages, results other than 0, and every file type other than 4 are ignored.
    if ((ep == null) || (result != 0) || (fileType != 4))
      return;
    this.panel.tabs.post(new PicPanelInfoUpdater(this, ep));
  }
}
