/*
 * Negative-button handler for MemberClickListener's confirmation dialog; its onClick takes no
 * action of its own.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final MemberClickListener clickListener;

  CancelDialogListener(MemberClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
