/*
 * Dialog button handler that turns on the security-scan setting, starts a scan through the app,
 * and finishes the NotificationActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NotificationActivity;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;

public class SecurityScanClearListener implements DialogInterface.OnClickListener{
	final NotificationActivity activity;
	public SecurityScanClearListener(NotificationActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		// Stores true under the security scan key in the app context before the scan starts.
		SettingCloneUtil.writeValue(this.activity.app.getAppContext(), null, "security_scan_key", "qqsetting_security_scan_key", true);
		this.activity.app.startSecurityScan();
		this.activity.finish();
	}

}
