/*
 * Shows a menu bar's popup menus on click, under a lock on this listener. Showing a popup sets
 * popupShowing, clears the dismissed flag, cancels any pending mask hide, shows the menu and makes
 * the mask visible.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.ui.CustomMenuBar;
import com.tencent.biz.ui.PopupMenu;

public class MenuBarPopupClickListener implements View.OnClickListener
{
  final CustomMenuBar menuBar;
  final PopupMenu popupMenu;
  
  public MenuBarPopupClickListener(CustomMenuBar paramCustomMenuBar, PopupMenu paramPopupMenu)
  {
    this.menuBar = paramCustomMenuBar;
    this.popupMenu = paramPopupMenu;
  }
  
  @Override
  public void onClick(View paramView)
  {
    synchronized (this)
    {
      // With no popup open yet, this one is shown unless a show is already in progress, and it
      // becomes current.
      if (this.menuBar.currentPopupMenu == null)
      {
        if (!this.menuBar.popupShowing)
        {
          this.menuBar.popupShowing = true;
          CustomMenuBar.setPopupDismissed(this.menuBar, false);
          // Removing hideMaskRunnable stops a delayed hide from making the new mask invisible.
          this.menuBar.handler.removeCallbacks(this.menuBar.hideMaskRunnable);
          this.popupMenu.show(paramView);
          CustomMenuBar.getMaskView(this.menuBar).setVisibility(0);
          this.menuBar.currentPopupMenu = this.popupMenu;
        }
      }
      else if (this.menuBar.currentPopupMenu == this.popupMenu)
      {
        // Tapping the current popup again shows it only if it was not just dismissed; otherwise
        // the tap only clears the dismissed flag.
        if (!CustomMenuBar.isPopupDismissed(this.menuBar))
        {
          if (this.menuBar.popupShowing) {
            return;
          }
          this.menuBar.popupShowing = true;
          CustomMenuBar.setPopupDismissed(this.menuBar, false);
          this.menuBar.handler.removeCallbacks(this.menuBar.hideMaskRunnable);
          this.popupMenu.show(paramView);
          CustomMenuBar.getMaskView(this.menuBar).setVisibility(0);
          return;
        }
        CustomMenuBar.setPopupDismissed(this.menuBar, false);
      }
      else
      {
        // When a different popup is current, this one is shown and made current, unless a popup is
        // showing.
        if (this.menuBar.popupShowing) {
          return;
        }
        this.menuBar.popupShowing = true;
        CustomMenuBar.setPopupDismissed(this.menuBar, false);
        this.menuBar.handler.removeCallbacks(this.menuBar.hideMaskRunnable);
        this.popupMenu.show(paramView);
        CustomMenuBar.getMaskView(this.menuBar).setVisibility(0);
        this.menuBar.currentPopupMenu = this.popupMenu;
      }
      return;
    }
  }
}
