package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecuritySettingActivity;

/**
 * The switches of SecuritySettingActivity. Each keeps its state where the app reads it: the
 * account's login-accounts choice ("login_accounts" plus the uin) and the security scan
 * ("security_scan_key", which starts a scan when switched on) in the default preferences; safe
 * browsing and the locks in the account's preferences, which QQAppInterface reads (the security
 * server that would confirm them is not rebuilt). A lock switch also shows or hides its details.
 */
public class SecuritySwitchCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SecuritySettingActivity activity;

	public SecuritySwitchCheckListener(SecuritySettingActivity activity)
	{
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		SecuritySettingActivity a = this.activity;
		switch (buttonView.getId())
		{
		case R.id.toggle_login_accounts:
			a.prefs.edit().putBoolean("login_accounts" + a.app.getCurrentUin(), isChecked).commit();
			break;
		case R.id.toggle_security_scan:
			a.prefs.edit().putBoolean("security_scan_key", isChecked).commit();
			if (isChecked) {
				a.app.startSecurityScan();
			}
			break;
		case R.id.toggle_safe_browse:
			a.app.getPreferences().edit().putInt("safe_browse_flag", isChecked ? 1 : 0).commit();
			break;
		case R.id.toggle_login_lock:
			a.app.getPreferences().edit().putBoolean("login_lock", isChecked).commit();
			a.updateLoginLock(isChecked);
			break;
		case R.id.toggle_login_lock_second:
			a.app.getPreferences().edit().putBoolean("second_lock", isChecked).commit();
			a.updateSecondLock(isChecked);
			break;
		case R.id.toggle_device_lock:
			a.app.getPreferences().edit().putBoolean("device_lock", isChecked).commit();
			break;
		case R.id.toggle_device_unlock:
			a.app.getPreferences().edit().putBoolean("device_unlock", isChecked).commit();
			break;
		}
	}
}
