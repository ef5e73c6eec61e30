/*
 * Handles the cancel button of the delete confirmation built by SearchInviteClickListener; it
 * keeps that listener but takes no action when clicked.
 */
package unnamed;

import android.content.DialogInterface;

class SearchInviteCancelListener
  implements DialogInterface.OnClickListener
{
  final SearchInviteClickListener listener;
  
  SearchInviteCancelListener(SearchInviteClickListener paramSearchInviteClickListener)
  {
    this.listener = paramSearchInviteClickListener;
  }
  
  // Cancelling needs no further action
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
