/*
 * Dialog button handler that opens the activity's url, with the session id appended, through a
 * VIEW intent, then closes the notification.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.activity.NotificationActivity;

public class OpenUrlClickListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public OpenUrlClickListener(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The sid is joined with an ampersand, so url is expected to already contain a query part.
    Uri localUri = Uri.parse(activity.url + "&sid=" + NotificationActivity._access$000(activity).getSid());
    Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
    activity.startActivity(localIntent);
    activity.closeNotification();
  }
}
