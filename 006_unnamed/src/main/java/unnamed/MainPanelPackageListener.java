/*
 * Listens for emoticon packages being added, updated or deleted and, for each event, posts a
 * runnable on the main panel's handler that rebuilds the panels through refreshPanels. The package
 * and counts passed in are not used, so every change triggers a full refresh.
 */
package unnamed;

import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageChangedListener;
import com.tencent.mobileqq.emoticonview.EmoticonMainPanel;

public class MainPanelPackageListener
  implements EmoticonPackageChangedListener
{
  final EmoticonMainPanel panel;

  public MainPanelPackageListener(EmoticonMainPanel paramEmoticonMainPanel)
  {
    this.panel = paramEmoticonMainPanel;
  }

  public void onPackageAdded(EmoticonPackage paramEmoticonPackage)
  {
    // A null handler means the event is dropped with no refresh.
    if (this.panel.handler != null)
      this.panel.handler.post(new PanelRefreshOnAdd(this));
  }

  public void onPackageUpdated(EmoticonPackage paramEmoticonPackage, int paramInt1, int paramInt2)
  {
    if (this.panel.handler != null)
      this.panel.handler.post(new PanelRefreshOnProgress(this));
  }

  public void onPackageDeleted(EmoticonPackage paramEmoticonPackage)
  {
    if (this.panel.handler != null)
      this.panel.handler.post(new PanelRefreshOnDelete(this));
  }
}
