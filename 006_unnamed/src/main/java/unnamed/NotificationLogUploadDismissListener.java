/*
 * When the log upload progress dialog closes, runs runAction() on the activity held by the
 * listener that created it.
 */
package unnamed;

import android.content.DialogInterface;

class NotificationLogUploadDismissListener
  implements DialogInterface.OnDismissListener
{
  final NotificationLogUploadListener listener;
  
  NotificationLogUploadDismissListener(NotificationLogUploadListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    this.listener.activity.runAction();
  }
}
