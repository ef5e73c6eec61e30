/*
 * Confirm handler of the dialog built by DiscardDialogClickListener. It discards the text layer's
 * uncommitted text through that listener's activity.
 */
package unnamed;

import android.content.DialogInterface;

class DiscardConfirmListener
  implements DialogInterface.OnClickListener
{
  final DiscardDialogClickListener owner;

  DiscardConfirmListener(DiscardDialogClickListener paramDiscardDialogClickListener)
  {
    this.owner = paramDiscardDialogClickListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.owner.activity.textLayer.discardText();
  }
}
