/*
 * Handles a dialog button press by leaving the current screen for login: it broadcasts the
 * qqplayer_exit_action intent, starts LoginActivity with a null password extra and
 * FLAG_ACTIVITY_CLEAR_TOP, then finishes NotificationActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.NotificationActivity;

public class LoginRedirectListener implements DialogInterface.OnClickListener{
	final NotificationActivity activity;
	
	public LoginRedirectListener(NotificationActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		Intent exitIntent = new Intent("qqplayer_exit_action");
		activity.sendBroadcast(exitIntent);
		Bundle extras = new Bundle();
		// The password extra is present but null, so the login screen opens with no password
		// filled in.
		extras.putString("password", null);
		// Login replaces the activities above it.
		activity.startActivity(new Intent(activity, LoginActivity.class).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}

}
