/*
 * On click, closes the forced-logout screen and starts the login screen with
 * FLAG_ACTIVITY_CLEAR_TOP, so an existing login activity in the task is brought forward with the
 * activities above it cleared.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ForceLogoutActivity;
import com.tencent.mobileqq.activity.LoginActivity;

public class ForceLogoutClickListener implements View.OnClickListener {
    final ForceLogoutActivity activity;
    public ForceLogoutClickListener(ForceLogoutActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
