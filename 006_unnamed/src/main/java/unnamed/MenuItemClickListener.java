/*
 * Reports a tap on a menu bar item to the bar's menuItemClickListener, with the item name and
 * index fixed at construction; with no listener set, the tap is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.ui.CustomMenuBar;

public class MenuItemClickListener
  implements View.OnClickListener
{
  final CustomMenuBar menuBar;
  final String itemName;
  final int itemIndex;
  
  public MenuItemClickListener(CustomMenuBar paramCustomMenuBar, String paramString, int paramInt)
  {
    this.menuBar = paramCustomMenuBar;
    this.itemName = paramString;
    this.itemIndex = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.menuBar.menuItemClickListener != null) {
      this.menuBar.menuItemClickListener.onMenuItemClick(this.itemName, this.itemIndex);
    }
  }
}
