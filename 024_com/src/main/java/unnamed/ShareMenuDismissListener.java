/*
 * Forwards the sheet's dismissal to the menu's listener when one is still set; ShareMenu.dismiss
 * clears it first, so its own dismissals are not forwarded.
 */
package unnamed;

import android.content.DialogInterface;

class ShareMenuDismissListener
  implements DialogInterface.OnDismissListener
{
  final ShareMenu shareMenu;
  
  ShareMenuDismissListener(ShareMenu shareMenu)
  {
    this.shareMenu = shareMenu;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    if (this.shareMenu.listener != null) {
      this.shareMenu.listener.onMenuDismiss();
    }
  }
}
