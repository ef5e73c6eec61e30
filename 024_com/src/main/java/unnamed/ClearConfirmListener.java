/*
 * Confirm handler of the dialog built by ClearDialogClickListener. It reaches the doodle view
 * through that listener's activity and wipes it.
 */
package unnamed;

import android.content.DialogInterface;

class ClearConfirmListener
  implements DialogInterface.OnClickListener
{
  final ClearDialogClickListener owner;

  ClearConfirmListener(ClearDialogClickListener paramClearDialogClickListener)
  {
    this.owner = paramClearDialogClickListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.owner.activity.doodleView.clear();
  }
}
