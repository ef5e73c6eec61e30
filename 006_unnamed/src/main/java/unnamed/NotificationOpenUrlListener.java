/*
 * On a button press, opens the activity's url in a VIEW intent and then runs runAction().
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.activity.NotificationActivity;

public class NotificationOpenUrlListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public NotificationOpenUrlListener(NotificationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The sid is joined with '&', so it extends whatever query string the url already carries.
    Uri uri = Uri.parse(this.activity.url + "&sid=" + NotificationActivity._access$000(this.activity).getSid());
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    this.activity.startActivity(intent);
    this.activity.runAction();
  }
}
