/*
 * Once the log upload progress dialog is dismissed, however that happens, the owning listener's
 * activity closes its notification.
 */
package unnamed;

import android.content.DialogInterface;

class LogUploadDismissListener
  implements DialogInterface.OnDismissListener
{
  final LogUploadClickListener2 owner;
  
  LogUploadDismissListener(LogUploadClickListener2 paramLogUploadClickListener2)
  {
    owner = paramLogUploadClickListener2;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    owner.activity.closeNotification();
  }
}
