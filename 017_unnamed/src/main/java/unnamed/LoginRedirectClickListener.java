/*
 * Dialog button handler that closes the notification screen and opens the login screen with a null
 * "password" extra; FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing login screen
 * in the task.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.NotificationActivity;

public class LoginRedirectClickListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public LoginRedirectClickListener(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // finish only marks the activity to close, so it can still start the login screen next.
    activity.finish();
    Bundle localBundle = new Bundle();
    localBundle.putString("password", null);
    Intent localIntent = new Intent(activity, LoginActivity.class).putExtras(localBundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(localIntent);
  }
}
