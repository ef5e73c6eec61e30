/*
 * Clears the menu bar's popup-dismissed flag and hides its mask view; 4 is View.INVISIBLE, so the
 * mask keeps its layout space.
 */
package unnamed;

import com.tencent.biz.ui.CustomMenuBar;

public class HideMenuBarRunnable
  implements Runnable
{
  final CustomMenuBar menuBar;
  
  public HideMenuBarRunnable(CustomMenuBar paramCustomMenuBar)
  {
    this.menuBar = paramCustomMenuBar;
  }
  
  @Override
  public void run()
  {
    CustomMenuBar.setPopupDismissed(this.menuBar, false);
    CustomMenuBar.getMaskView(this.menuBar).setVisibility(4);
  }
}
