/*
 * Cancel handler for the clear-canvas dialog. It takes no action, so the drawing stays as it is.
 */
package unnamed;

import android.content.DialogInterface;

class ClearCancelListener
  implements DialogInterface.OnClickListener
{
  final ClearDialogClickListener owner;

  ClearCancelListener(ClearDialogClickListener paramClearDialogClickListener)
  {
    this.owner = paramClearDialogClickListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
