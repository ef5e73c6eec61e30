/*
 * Download listener for the main emoticon panel that reacts only to completed resources, posting a
 * PicPanelInfoUpdater on the tabs so the tab for that package picks up the new package object.
 */
package unnamed;

import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;
import com.tencent.mobileqq.emoticonview.EmoticonMainPanel;

public class PanelPackageDownloadListener
  implements EmoticonPackageDownloadListener
{
  final EmoticonMainPanel panel;

  public PanelPackageDownloadListener(EmoticonMainPanel paramEmoticonMainPanel)
  {
    this.panel = paramEmoticonMainPanel;
  }

  public void onPackageStart(EmoticonPackage paramEmoticonPackage)
  {
  }

  public void onPackageEnd(EmoticonPackage paramEmoticonPackage, int paramInt)
  {
  }

  public void onPackageProgress(EmoticonPackage paramEmoticonPackage, int paramInt1, int paramInt2)
  {
  }

  public void onPackageStatus(EmoticonPackage paramEmoticonPackage, int paramInt)
  {
  }

  public void onResourceComplete(EmoticonPackage paramEmoticonPackage, int paramInt1, int paramInt2)
  {
    // A null package, a nonzero third argument or a second argument other than 4 is ignored; the
    // update runs later through tabs.post, not inside this callback.
    if ((paramEmoticonPackage == null) || (paramInt2 != 0) || (paramInt1 != 4))
      return;
    this.panel.tabs.post(new PicPanelInfoUpdater(this, paramEmoticonPackage));
  }
}
