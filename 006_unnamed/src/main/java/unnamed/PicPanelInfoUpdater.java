/*
 * Runnable posted from PanelPackageDownloadListener that syncs the main panel's picture panel
 * infos with a freshly completed EmoticonPackage, matching by epId.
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

  PicPanelInfoUpdater(PanelPackageDownloadListener paramPanelPackageDownloadListener, EmoticonPackage paramEmoticonPackage)
  {
    this.listener = paramPanelPackageDownloadListener;
    this.emoticonPackage = paramEmoticonPackage;
  }

  @Override
  public void run()
  {
    // Without panel infos there is nothing to update.
    if (this.listener.panel.panelInfos == null)
      return;
    // Swap in the updated package on the matching panel, then refresh that tab's icon
    int i = 0;
    PicEmoticonPanelInfo localPicEmoticonPanelInfo;
    // Linear search: i ends at the first matching index, or at -1 with a null info when nothing
    // matches; null entries and non-picture infos are skipped.
    while (true)
    {
      if (i >= this.listener.panel.panelInfos.size())
      {
        localPicEmoticonPanelInfo = null;
        i = -1;
        break;
      }
      EmoticonPanelInfo localEmoticonPanelInfo = (EmoticonPanelInfo)this.listener.panel.panelInfos.get(i);
      if ((localEmoticonPanelInfo != null) && ((localEmoticonPanelInfo instanceof PicEmoticonPanelInfo)))
      {
        localPicEmoticonPanelInfo = (PicEmoticonPanelInfo)localEmoticonPanelInfo;
        if ((localPicEmoticonPanelInfo.emoticonPackage != null) && (localPicEmoticonPanelInfo.emoticonPackage.epId.equals(this.emoticonPackage.epId)))
        {
          // Only the first match is replaced; later entries with the same epId keep their old
          // package.
          localPicEmoticonPanelInfo.emoticonPackage = this.emoticonPackage;
          break;
        }
      }
      i++;
    }
    // Example: a match at index 2 updates tab icon 2; with no match or no tabs the icon is left
    // alone.
    if ((this.listener.panel.tabs != null) && (i != -1))
      this.listener.panel.tabs.updateTabIcon(localPicEmoticonPanelInfo, i);
  }
}
