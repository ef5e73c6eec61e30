/*
 * Closes the menu's sheet when the cancel text is tapped and the sheet is showing; unlike
 * ShareMenu.dismiss, it leaves the listener set.
 */
package unnamed;

import android.view.View;

class ShareMenuCancelListener
  implements View.OnClickListener
{
  final ShareMenu shareMenu;
  
  ShareMenuCancelListener(ShareMenu shareMenu)
  {
    this.shareMenu = shareMenu;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.shareMenu.actionSheet.isShowing()) {
      this.shareMenu.actionSheet.dismiss();
    }
  }
}
