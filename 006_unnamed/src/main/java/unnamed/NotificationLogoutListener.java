/*
 * Logs the current account out, turns off auto-login and saved password for it, then opens the
 * login screen above a cleared task stack and closes this activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.NotificationActivity;
import com.tencent.mobileqq.utils.SharedPreUtils;

public class NotificationLogoutListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public NotificationLogoutListener(NotificationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    NotificationActivity._access$100(this.activity).logout();
    // The account uin is read again after logout() to pick the preferences to change.
    SharedPreUtils.setAutoLoginSharePre(NotificationActivity._access$200(this.activity).getAppContext(), NotificationActivity._access$300(this.activity).getCurrentAccountUin(), false);
    SharedPreUtils.setSavePswSharePre(NotificationActivity._access$400(this.activity).getAppContext(), NotificationActivity._access$500(this.activity).getCurrentAccountUin(), false);
    this.activity.startActivity(new Intent(this.activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    this.activity.finish();
  }
}
