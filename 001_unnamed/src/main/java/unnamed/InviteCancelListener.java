/*
 * Handles the cancel button of the delete confirmation built by MemberInviteClickListener; it
 * keeps that listener but takes no action when clicked.
 */
package unnamed;

import android.content.DialogInterface;

class InviteCancelListener
  implements DialogInterface.OnClickListener
{
  final MemberInviteClickListener listener;
  
  InviteCancelListener(MemberInviteClickListener paramMemberInviteClickListener)
  {
    this.listener = paramMemberInviteClickListener;
  }
  
  // Cancelling needs no further action
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
