/*
 * Negative-button listener for the confirmation built by TroopQuitClickListener; its onClick runs
 * no code, so choosing it sends no request.
 */
package unnamed;

import android.content.DialogInterface;

class QuitCancelListener
  implements DialogInterface.OnClickListener
{
  final TroopQuitClickListener clickListener;
  
  QuitCancelListener(TroopQuitClickListener paramTroopQuitClickListener)
  {
    this.clickListener = paramTroopQuitClickListener;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
