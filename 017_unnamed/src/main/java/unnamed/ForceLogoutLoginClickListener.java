/*
 * Click handler that closes the forced-logout screen and opens the login screen. CLEAR_TOP drops
 * any activities above an existing login screen in the task.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ForceLogoutActivity;
import com.tencent.mobileqq.activity.LoginActivity;

public class ForceLogoutLoginClickListener implements View.OnClickListener
{
   final ForceLogoutActivity activity;

   public ForceLogoutLoginClickListener(ForceLogoutActivity paramForceLogoutActivity)
   {
      activity = paramForceLogoutActivity;
   }
   
   @Override
   public void onClick(View v)
   {
      // The current screen is finished first, so it does not stay on the back stack under the
      // login screen.
      activity.finish();
      activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
   }
}
