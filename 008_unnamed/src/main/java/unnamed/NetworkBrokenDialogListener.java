/*
 * Dialog button handler that calls exit(true) on the owning runnable's controller, whatever button
 * index arrives.
 */
package unnamed;

import android.content.DialogInterface;

class NetworkBrokenDialogListener
  implements DialogInterface.OnClickListener
{
  final NetworkBrokenRunnable owner;
  
  NetworkBrokenDialogListener(NetworkBrokenRunnable owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.controller.exit(true);
  }
}
