/*
 * When a dialog button is clicked, it broadcasts an exit action, closes the notification activity
 * and opens the login screen above a cleared task stack.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.NotificationActivity;

public class NotificationExitListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public NotificationExitListener(NotificationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("qqplayer_exit_action");
    this.activity.sendBroadcast(intent);
    this.activity.finish();
    Bundle bundle = new Bundle();
    // Puts a null "password" extra into the login intent.
    bundle.putString("password", null);
    this.activity.startActivity(new Intent(this.activity, LoginActivity.class).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
  }
}
