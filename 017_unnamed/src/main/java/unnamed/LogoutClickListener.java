/*
 * Dialog button handler that logs the account out, turns off auto-login and saved-password for the
 * current uin, then opens the login screen with FLAG_ACTIVITY_CLEAR_TOP and closes this screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.NotificationActivity;
import com.tencent.mobileqq.utils.SharedPreUtils;

public class LogoutClickListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public LogoutClickListener(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    NotificationActivity._access$100(activity).logout();
    // Both flags are written after logout(), so they are keyed by whatever uin getCurrentUin
    // returns at that point.
    SharedPreUtils.setAutoLoginSharePre(NotificationActivity._access$200(activity).getAppContext(), NotificationActivity._access$300(activity).getCurrentUin(), false);
    SharedPreUtils.setSavePswSharePre(NotificationActivity._access$400(activity).getAppContext(), NotificationActivity._access$500(activity).getCurrentUin(), false);
    Intent localIntent = new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(localIntent);
    activity.finish();
  }
}
