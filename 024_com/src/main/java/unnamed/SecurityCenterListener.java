/*
 * Dialog button handler that opens the in-app browser activity on a security page built with the
 * activity's account, then finishes the NotificationActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.NotificationActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;

public class SecurityCenterListener implements DialogInterface.OnClickListener{
	final NotificationActivity activity;
	public SecurityCenterListener(NotificationActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		// The account is appended to the query string as it is, with no encoding.
		String url = "http://security.example/007?from=andapp&account=" + activity.account;
		Intent intent = new Intent(this.activity.getActivity(), QQBrowserActivity.class);
		this.activity.startActivity(intent.putExtra("url", url));
		this.activity.finish();
	}

}
