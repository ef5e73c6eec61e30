/*
 * Runs on the tabs view after a package's resource finishes downloading. It scans the main panel's
 * panel infos for the first picture panel whose package has the same epId and replaces that
 * package with the downloaded one. It then asks the tabs to update the icon at that position.
 */
package unnamed;

import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticonview.EmoticonPanelInfo;
import com.tencent.mobileqq.emoticonview.PicEmoticonPanelInfo;

class PicPanelInfoUpdater
  implements Runnable
{
  final PanelPackageDownloadListener listener;
  final EmoticonPackage emoticonPackage;

  PicPanelInfoUpdater(PanelPackageDownloadListener downloadListener, EmoticonPackage updatedPackage)
  {
    this.listener = downloadListener;
    this.emoticonPackage = updatedPackage;
  }

  @Override
  public void run()
  {
    // Nothing can be matched until the panel infos exist.
    if (this.listener.panel.panelInfos == null)
      return;
    // Swap in the updated package on the matching panel, then refresh that tab's icon
    int i = 0;
    PicEmoticonPanelInfo picPanelInfo;
    while (true)
    {
      // With no match, i is set to -1 and picPanelInfo to null, which skips the icon update below.
      if (i >= this.listener.panel.panelInfos.size())
      {
        picPanelInfo = null;
        i = -1;
        break;
      }
      EmoticonPanelInfo panelInfo = (EmoticonPanelInfo)this.listener.panel.panelInfos.get(i);
      // Null entries, non-picture panels and picture panels without a package are skipped. Only
      // the first match is replaced.
      if ((panelInfo != null) && ((panelInfo instanceof PicEmoticonPanelInfo)))
      {
        picPanelInfo = (PicEmoticonPanelInfo)panelInfo;
        if ((picPanelInfo.emoticonPackage != null) && (picPanelInfo.emoticonPackage.epId.equals(this.emoticonPackage.epId)))
        {
          picPanelInfo.emoticonPackage = this.emoticonPackage;
          break;
        }
      }
      i++;
    }
    // The tab is addressed by the entry's position in panelInfos. The update also needs the tabs
    // view to exist.
    if ((this.listener.panel.tabs != null) && (i != -1))
      this.listener.panel.tabs.updateTabIcon(picPanelInfo, i);
  }
}
