/*
 * Cancel handler for the discard-text dialog. It takes no action, so the typed text is kept.
 */
package unnamed;

import android.content.DialogInterface;

class DiscardCancelListener
  implements DialogInterface.OnClickListener
{
  final DiscardDialogClickListener owner;

  DiscardCancelListener(DiscardDialogClickListener paramDiscardDialogClickListener)
  {
    this.owner = paramDiscardDialogClickListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
