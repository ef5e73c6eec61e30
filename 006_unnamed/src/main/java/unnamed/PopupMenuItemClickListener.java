/*
 * Reports a popup item tap to the menu's listener with its fixed name and index, then closes the
 * menu.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.ui.PopupMenu;

public class PopupMenuItemClickListener
  implements View.OnClickListener
{
  final PopupMenu popupMenu;
  final String itemName;
  final int itemIndex;
  
  public PopupMenuItemClickListener(PopupMenu paramPopupMenu, String paramString, int paramInt)
  {
    this.popupMenu = paramPopupMenu;
    this.itemName = paramString;
    this.itemIndex = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.popupMenu.menuItemClickListener != null) {
      this.popupMenu.menuItemClickListener.onMenuItemClick(this.itemName, this.itemIndex);
    }
    // The dismiss is posted to the view's queue, not done inline, so it runs after this click
    // handling returns.
    paramView.post(new PopupMenuDismissRunnable(this));
  }
}
