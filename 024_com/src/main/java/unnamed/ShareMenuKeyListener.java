/*
 * Reacts to the back key, code 4, by notifying the menu's listener if one is set, and consumes
 * that key by returning true; any other key returns false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareMenuKeyListener
  implements DialogInterface.OnKeyListener
{
  final ShareMenu shareMenu;
  
  ShareMenuKeyListener(ShareMenu shareMenu)
  {
    this.shareMenu = shareMenu;
  }
  
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if ((keyCode == 4) && (this.shareMenu.listener != null)) {
      this.shareMenu.listener.onMenuDismiss();
    }
    return keyCode == 4;
  }
}
