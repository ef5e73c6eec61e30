/*
 * Click handler for the forced-logout screen that closes it and opens the login screen. If a login
 * screen already exists, the activities above it are cleared.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ForceLogoutActivity;
import com.tencent.mobileqq.activity.LoginActivity;

public class ForceLogoutLoginListener
    implements View.OnClickListener
{
  final ForceLogoutActivity activity;

  public ForceLogoutLoginListener(ForceLogoutActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The forced-logout activity is finished first, so it does not stay on the back stack under
    // the login screen.
    activity.finish();
    Intent loginIntent = new Intent(activity, LoginActivity.class);
    // CLEAR_TOP clears activities above an existing login
    // screen.
    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(loginIntent);
  }
}
